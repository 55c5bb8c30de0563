/*
 * Builds Retrofit from NetworkModule, using the OkHttpClient and GsonBuilder from their providers.
 * Each request resolves both in that order and runs the module method, which picks the base URL
 * and attaches the Gson and RxJava 2 adapters. The static helper throws NullPointerException on a
 * null result.
 */
package ru.jaltatec.tracker.core.di.module;

import com.google.gson.GsonBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofit$app_TrackerKzReleaseFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<GsonBuilder> gsonBuilderProvider;

  private NetworkModule_ProvideRetrofit$app_TrackerKzReleaseFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonBuilder> gsonBuilderProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonBuilderProvider = gsonBuilderProvider;
  }

  @Override
  public Retrofit get() {
    // A base URL that Retrofit cannot parse throws here, inside the module call, the first time
    // Retrofit is requested.
    return provideRetrofit$app_TrackerKzRelease(module, okHttpClientProvider.get(), gsonBuilderProvider.get());
  }

  public static NetworkModule_ProvideRetrofit$app_TrackerKzReleaseFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonBuilder> gsonBuilderProvider) {
    return new NetworkModule_ProvideRetrofit$app_TrackerKzReleaseFactory(module, okHttpClientProvider, gsonBuilderProvider);
  }

  public static Retrofit provideRetrofit$app_TrackerKzRelease(NetworkModule instance,
      OkHttpClient okHttpClient, GsonBuilder gsonBuilder) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit$app_TrackerKzRelease(okHttpClient, gsonBuilder));
  }
}
