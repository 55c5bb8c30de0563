/*
 * Produces a MainRemoteRepository. It resolves TrackerApi through apiProvider and hands it to
 * NetworkModule.provideMainRemoteRepository, which wraps it in MainRemoteRepositoryImpl. The
 * static helper serves callers that already hold the API and throws NullPointerException if the
 * module returns null.
 */
package ru.jaltatec.tracker.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.jaltatec.tracker.core.network.TrackerApi;
import ru.jaltatec.tracker.main.repository.MainRemoteRepository;

public final class NetworkModule_ProvideMainRemoteRepositoryFactory implements Factory<MainRemoteRepository> {
  private final NetworkModule module;

  /**
   * Kept as a provider, so TrackerApi is not requested until a repository is.
   */
  private final Provider<TrackerApi> apiProvider;

  private NetworkModule_ProvideMainRemoteRepositoryFactory(NetworkModule module,
      Provider<TrackerApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public MainRemoteRepository get() {
    return provideMainRemoteRepository(module, apiProvider.get());
  }

  public static NetworkModule_ProvideMainRemoteRepositoryFactory create(NetworkModule module,
      Provider<TrackerApi> apiProvider) {
    return new NetworkModule_ProvideMainRemoteRepositoryFactory(module, apiProvider);
  }

  public static MainRemoteRepository provideMainRemoteRepository(NetworkModule instance,
      TrackerApi api) {
    return Preconditions.checkNotNullFromProvides(instance.provideMainRemoteRepository(api));
  }
}
