/*
 * Produces a LocationRemoteRepository. It obtains TrackerApi from apiProvider and passes it to
 * NetworkModule.provideLocationRemoteRepository, which wraps it in LocationRemoteRepositoryImpl.
 * The static helper lets code holding a TrackerApi reach the module directly, and it throws
 * NullPointerException when the module returns null.
 */
package ru.jaltatec.tracker.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.jaltatec.tracker.core.network.TrackerApi;
import ru.jaltatec.tracker.main.location.repository.LocationRemoteRepository;

public final class NetworkModule_ProvideLocationRemoteRepositoryFactory implements Factory<LocationRemoteRepository> {
  private final NetworkModule module;

  /**
   * Resolved only inside get(), never in the constructor.
   */
  private final Provider<TrackerApi> apiProvider;

  private NetworkModule_ProvideLocationRemoteRepositoryFactory(NetworkModule module,
      Provider<TrackerApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public LocationRemoteRepository get() {
    return provideLocationRemoteRepository(module, apiProvider.get());
  }

  public static NetworkModule_ProvideLocationRemoteRepositoryFactory create(NetworkModule module,
      Provider<TrackerApi> apiProvider) {
    return new NetworkModule_ProvideLocationRemoteRepositoryFactory(module, apiProvider);
  }

  public static LocationRemoteRepository provideLocationRemoteRepository(NetworkModule instance,
      TrackerApi api) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocationRemoteRepository(api));
  }
}
