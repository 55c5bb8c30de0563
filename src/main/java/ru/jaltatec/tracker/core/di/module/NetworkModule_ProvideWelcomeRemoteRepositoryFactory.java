/*
 * Produces a WelcomeRemoteRepository. It fetches TrackerApi through apiProvider and passes it to
 * NetworkModule.provideWelcomeRemoteRepository, which wraps it in WelcomeRemoteRepositoryImpl. The
 * static helper lets callers with an API instance skip the factory, and it throws
 * NullPointerException if the module returns null.
 */
package ru.jaltatec.tracker.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.jaltatec.tracker.core.network.TrackerApi;
import ru.jaltatec.tracker.main.welcome.repository.WelcomeRemoteRepository;

public final class NetworkModule_ProvideWelcomeRemoteRepositoryFactory implements Factory<WelcomeRemoteRepository> {
  private final NetworkModule module;

  /**
   * Resolved per request inside get(), never at construction.
   */
  private final Provider<TrackerApi> apiProvider;

  private NetworkModule_ProvideWelcomeRemoteRepositoryFactory(NetworkModule module,
      Provider<TrackerApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public WelcomeRemoteRepository get() {
    return provideWelcomeRemoteRepository(module, apiProvider.get());
  }

  public static NetworkModule_ProvideWelcomeRemoteRepositoryFactory create(NetworkModule module,
      Provider<TrackerApi> apiProvider) {
    return new NetworkModule_ProvideWelcomeRemoteRepositoryFactory(module, apiProvider);
  }

  public static WelcomeRemoteRepository provideWelcomeRemoteRepository(NetworkModule instance,
      TrackerApi api) {
    return Preconditions.checkNotNullFromProvides(instance.provideWelcomeRemoteRepository(api));
  }
}
