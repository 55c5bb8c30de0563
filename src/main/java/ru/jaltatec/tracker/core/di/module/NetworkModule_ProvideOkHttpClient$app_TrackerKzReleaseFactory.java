/*
 * Builds the OkHttpClient by passing NetworkModule four inputs: the hostname verifier, the trust
 * manager, the SSL socket factory and the Crashlytics interceptor. Each input arrives through its
 * own provider. The providers are stored at construction and resolved only when a client is
 * requested, so no TLS or logging object is created while the graph is being wired. The static
 * helper calls the module with ready instances and throws NullPointerException if the module
 * returns null.
 */
package ru.jaltatec.tracker.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClient$app_TrackerKzReleaseFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<HostnameVerifier> hostnameVerifierProvider;

  /**
   * NetworkModule builds the socket factory from this same trust manager binding, so the pair
   * handed to OkHttp match.
   */
  private final Provider<X509TrustManager> trustManagerProvider;

  private final Provider<SSLSocketFactory> sslSocketFactoryProvider;

  /**
   * Typed as a plain Interceptor, so the graph needs exactly one unqualified Interceptor binding
   * for this to resolve.
   */
  private final Provider<Interceptor> crashlyticsErrorsInterceptorProvider;

  private NetworkModule_ProvideOkHttpClient$app_TrackerKzReleaseFactory(NetworkModule module,
      Provider<HostnameVerifier> hostnameVerifierProvider,
      Provider<X509TrustManager> trustManagerProvider,
      Provider<SSLSocketFactory> sslSocketFactoryProvider,
      Provider<Interceptor> crashlyticsErrorsInterceptorProvider) {
    this.module = module;
    this.hostnameVerifierProvider = hostnameVerifierProvider;
    this.trustManagerProvider = trustManagerProvider;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
    this.crashlyticsErrorsInterceptorProvider = crashlyticsErrorsInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // All four providers are asked on every get(), in the module method's parameter order.
    return provideOkHttpClient$app_TrackerKzRelease(module, hostnameVerifierProvider.get(), trustManagerProvider.get(), sslSocketFactoryProvider.get(), crashlyticsErrorsInterceptorProvider.get());
  }

  /**
   * Only stores the module and the four providers; no provider is called here.
   */
  public static NetworkModule_ProvideOkHttpClient$app_TrackerKzReleaseFactory create(NetworkModule module,
      Provider<HostnameVerifier> hostnameVerifierProvider,
      Provider<X509TrustManager> trustManagerProvider,
      Provider<SSLSocketFactory> sslSocketFactoryProvider,
      Provider<Interceptor> crashlyticsErrorsInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClient$app_TrackerKzReleaseFactory(module, hostnameVerifierProvider, trustManagerProvider, sslSocketFactoryProvider, crashlyticsErrorsInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient$app_TrackerKzRelease(NetworkModule instance,
      HostnameVerifier hostnameVerifier, X509TrustManager trustManager,
      SSLSocketFactory sslSocketFactory, Interceptor crashlyticsErrorsInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient$app_TrackerKzRelease(hostnameVerifier, trustManager, sslSocketFactory, crashlyticsErrorsInterceptor));
  }
}
