/*
 * Supplies the X509TrustManager from NetworkModule, the first X509 manager of the platform's
 * default TrustManagerFactory. It takes no dependencies, each request calls the module, and the
 * static helper throws NullPointerException on a null result.
 */
package ru.jaltatec.tracker.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.net.ssl.X509TrustManager;

public final class NetworkModule_ProvideTrustManager$app_TrackerKzReleaseFactory implements Factory<X509TrustManager> {
  private final NetworkModule module;

  private NetworkModule_ProvideTrustManager$app_TrackerKzReleaseFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public X509TrustManager get() {
    return provideTrustManager$app_TrackerKzRelease(module);
  }

  public static NetworkModule_ProvideTrustManager$app_TrackerKzReleaseFactory create(NetworkModule module) {
    return new NetworkModule_ProvideTrustManager$app_TrackerKzReleaseFactory(module);
  }

  /**
   * Any exception from the module's trust manager setup propagates unchanged.
   */
  public static X509TrustManager provideTrustManager$app_TrackerKzRelease(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTrustManager$app_TrackerKzRelease());
  }
}
