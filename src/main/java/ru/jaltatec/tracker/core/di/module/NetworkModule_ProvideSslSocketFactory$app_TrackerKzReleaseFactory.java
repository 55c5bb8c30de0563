/*
 * Produces the SSLSocketFactory by resolving the X509TrustManager and passing it to NetworkModule,
 * which initialises a TLS SSLContext with it. Each request resolves the trust manager again, and
 * the static helper throws NullPointerException when the module returns null.
 */
package ru.jaltatec.tracker.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public final class NetworkModule_ProvideSslSocketFactory$app_TrackerKzReleaseFactory implements Factory<SSLSocketFactory> {
  private final NetworkModule module;

  /**
   * Uses the same binding as the OkHttpClient factory's trust manager, which keeps the socket
   * factory and trust manager paired.
   */
  private final Provider<X509TrustManager> trustManagerProvider;

  private NetworkModule_ProvideSslSocketFactory$app_TrackerKzReleaseFactory(NetworkModule module,
      Provider<X509TrustManager> trustManagerProvider) {
    this.module = module;
    this.trustManagerProvider = trustManagerProvider;
  }

  @Override
  public SSLSocketFactory get() {
    return provideSslSocketFactory$app_TrackerKzRelease(module, trustManagerProvider.get());
  }

  public static NetworkModule_ProvideSslSocketFactory$app_TrackerKzReleaseFactory create(NetworkModule module,
      Provider<X509TrustManager> trustManagerProvider) {
    return new NetworkModule_ProvideSslSocketFactory$app_TrackerKzReleaseFactory(module, trustManagerProvider);
  }

  public static SSLSocketFactory provideSslSocketFactory$app_TrackerKzRelease(NetworkModule instance,
      X509TrustManager trustManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideSslSocketFactory$app_TrackerKzRelease(trustManager));
  }
}
