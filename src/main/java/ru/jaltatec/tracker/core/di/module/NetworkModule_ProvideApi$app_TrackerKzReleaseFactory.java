/*
 * Turns the Retrofit instance from retrofitProvider into a TrackerApi by calling NetworkModule's
 * API method. Every request resolves Retrofit again and goes through the static helper, which
 * throws NullPointerException if the module returns null. The factory itself caches nothing.
 */
package ru.jaltatec.tracker.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.jaltatec.tracker.core.network.TrackerApi;

public final class NetworkModule_ProvideApi$app_TrackerKzReleaseFactory implements Factory<TrackerApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideApi$app_TrackerKzReleaseFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TrackerApi get() {
    return provideApi$app_TrackerKzRelease(module, retrofitProvider.get());
  }

  /**
   * Stores the provider without calling it, so wiring the graph does not yet create Retrofit.
   */
  public static NetworkModule_ProvideApi$app_TrackerKzReleaseFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApi$app_TrackerKzReleaseFactory(module, retrofitProvider);
  }

  public static TrackerApi provideApi$app_TrackerKzRelease(NetworkModule instance,
      Retrofit retrofit) {
    // The module method is Kotlin internal, so Java calls it by its mangled name.
    return Preconditions.checkNotNullFromProvides(instance.provideApi$app_TrackerKzRelease(retrofit));
  }
}
