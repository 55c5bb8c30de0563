/*
 * Supplies ReactiveLocationProvider instances by delegating to
 * SystemModule.providesLocationProvider, which takes no inputs; each get() calls the module method
 * anew and nothing is cached.
 */
package ru.jaltatec.tracker.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.charmas.android.reactivelocation2.ReactiveLocationProvider;

public final class SystemModule_ProvidesLocationProviderFactory implements Factory<ReactiveLocationProvider> {
  private final SystemModule module;

  private SystemModule_ProvidesLocationProviderFactory(SystemModule module) {
    this.module = module;
  }

  @Override
  public ReactiveLocationProvider get() {
    return providesLocationProvider(module);
  }

  public static SystemModule_ProvidesLocationProviderFactory create(SystemModule module) {
    return new SystemModule_ProvidesLocationProviderFactory(module);
  }

  public static ReactiveLocationProvider providesLocationProvider(SystemModule instance) {
    // A null from the module method is turned into a NullPointerException here instead of being
    // handed on.
    return Preconditions.checkNotNullFromProvides(instance.providesLocationProvider());
  }
}
