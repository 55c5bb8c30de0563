/*
 * Hands out the interceptor from NetworkModule that reports failed HTTP calls to Crashlytics. It
 * has no dependencies, each request calls the module again, and the static helper throws
 * NullPointerException on a null result.
 */
package ru.jaltatec.tracker.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_TrackerKzReleaseFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  private NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_TrackerKzReleaseFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideCrashlyticsErrorsInterceptor$app_TrackerKzRelease(module);
  }

  public static NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_TrackerKzReleaseFactory create(NetworkModule module) {
    return new NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_TrackerKzReleaseFactory(module);
  }

  /**
   * Usable directly with a module instance, without the factory object.
   */
  public static Interceptor provideCrashlyticsErrorsInterceptor$app_TrackerKzRelease(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCrashlyticsErrorsInterceptor$app_TrackerKzRelease());
  }
}
