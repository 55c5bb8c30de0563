/*
 * Supplies the GsonBuilder that NetworkModule provides for Retrofit's converter. The factory holds
 * only the module, asks it on every request, and rejects a null result with NullPointerException
 * in the static helper.
 */
package ru.jaltatec.tracker.core.di.module;

import com.google.gson.GsonBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideGsonBuilder$app_TrackerKzReleaseFactory implements Factory<GsonBuilder> {
  private final NetworkModule module;

  /**
   * Private, so instances come only from create.
   */
  private NetworkModule_ProvideGsonBuilder$app_TrackerKzReleaseFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public GsonBuilder get() {
    return provideGsonBuilder$app_TrackerKzRelease(module);
  }

  public static NetworkModule_ProvideGsonBuilder$app_TrackerKzReleaseFactory create(NetworkModule module) {
    return new NetworkModule_ProvideGsonBuilder$app_TrackerKzReleaseFactory(module);
  }

  public static GsonBuilder provideGsonBuilder$app_TrackerKzRelease(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGsonBuilder$app_TrackerKzRelease());
  }
}
