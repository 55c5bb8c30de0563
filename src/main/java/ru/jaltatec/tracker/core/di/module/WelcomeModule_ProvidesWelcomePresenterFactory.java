/*
 * Builds WelcomePresenter instances from a local and a remote welcome repository. create captures
 * the module and both repository providers. Each get() pulls one repository from each provider and
 * hands them to WelcomeModule.providesWelcomePresenter, so every call yields whatever new or
 * shared objects those providers and the module return.
 */
package ru.jaltatec.tracker.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.jaltatec.tracker.main.welcome.WelcomePresenter;
import ru.jaltatec.tracker.main.welcome.repository.WelcomeLocalRepository;
import ru.jaltatec.tracker.main.welcome.repository.WelcomeRemoteRepository;

public final class WelcomeModule_ProvidesWelcomePresenterFactory implements Factory<WelcomePresenter> {
  private final WelcomeModule module;

  private final Provider<WelcomeLocalRepository> localRepositoryProvider;

  private final Provider<WelcomeRemoteRepository> remoteRepositoryProvider;

  private WelcomeModule_ProvidesWelcomePresenterFactory(WelcomeModule module,
      Provider<WelcomeLocalRepository> localRepositoryProvider,
      Provider<WelcomeRemoteRepository> remoteRepositoryProvider) {
    this.module = module;
    this.localRepositoryProvider = localRepositoryProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
  }

  @Override
  public WelcomePresenter get() {
    // The local repository is fetched before the remote one, and both are resolved on every call
    // rather than once at construction.
    return providesWelcomePresenter(module, localRepositoryProvider.get(), remoteRepositoryProvider.get());
  }

  public static WelcomeModule_ProvidesWelcomePresenterFactory create(WelcomeModule module,
      Provider<WelcomeLocalRepository> localRepositoryProvider,
      Provider<WelcomeRemoteRepository> remoteRepositoryProvider) {
    return new WelcomeModule_ProvidesWelcomePresenterFactory(module, localRepositoryProvider, remoteRepositoryProvider);
  }

  public static WelcomePresenter providesWelcomePresenter(WelcomeModule instance,
      WelcomeLocalRepository localRepository, WelcomeRemoteRepository remoteRepository) {
    // Static, so code that already holds both repositories can build a presenter without a factory
    // instance; a null result from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesWelcomePresenter(localRepository, remoteRepository));
  }
}
