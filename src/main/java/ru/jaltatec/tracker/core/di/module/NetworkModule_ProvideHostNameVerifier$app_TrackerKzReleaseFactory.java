/*
 * Supplies NetworkModule's HostnameVerifier, the platform default from HttpsURLConnection, for the
 * OkHttpClient. Each request asks the module again with no caching here, and the static helper
 * turns a null from the module into a NullPointerException.
 */
package ru.jaltatec.tracker.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.net.ssl.HostnameVerifier;

public final class NetworkModule_ProvideHostNameVerifier$app_TrackerKzReleaseFactory implements Factory<HostnameVerifier> {
  private final NetworkModule module;

  private NetworkModule_ProvideHostNameVerifier$app_TrackerKzReleaseFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HostnameVerifier get() {
    return provideHostNameVerifier$app_TrackerKzRelease(module);
  }

  /**
   * Only wraps the module; nothing is resolved here.
   */
  public static NetworkModule_ProvideHostNameVerifier$app_TrackerKzReleaseFactory create(NetworkModule module) {
    return new NetworkModule_ProvideHostNameVerifier$app_TrackerKzReleaseFactory(module);
  }

  public static HostnameVerifier provideHostNameVerifier$app_TrackerKzRelease(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHostNameVerifier$app_TrackerKzRelease());
  }
}
