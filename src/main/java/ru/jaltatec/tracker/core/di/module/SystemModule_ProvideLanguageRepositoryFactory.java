/*
 * Supplies the LanguageRepository from SystemModule. It needs no inputs, so each request calls the
 * module through the static helper, which throws NullPointerException when the module returns
 * null.
 */
package ru.jaltatec.tracker.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.jaltatec.tracker.core.LanguageRepository;

public final class SystemModule_ProvideLanguageRepositoryFactory implements Factory<LanguageRepository> {
  private final SystemModule module;

  private SystemModule_ProvideLanguageRepositoryFactory(SystemModule module) {
    this.module = module;
  }

  @Override
  public LanguageRepository get() {
    return provideLanguageRepository(module);
  }

  /**
   * Only wraps the module; nothing is resolved here.
   */
  public static SystemModule_ProvideLanguageRepositoryFactory create(SystemModule module) {
    return new SystemModule_ProvideLanguageRepositoryFactory(module);
  }

  public static LanguageRepository provideLanguageRepository(SystemModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLanguageRepository());
  }
}
