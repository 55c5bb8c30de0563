/*
 * Dagger fills MainActivity's repository and locale manager fields after the activity exists.
 * create() keeps two providers, and injectMembers() takes one value from each when called and
 * passes it to the static setters, repository first.
 */
package ru.jaltatec.tracker.main.view;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.jaltatec.tracker.core.utils.LocaleManager;
import ru.jaltatec.tracker.main.repository.MainRemoteRepository;

/**
 * Sets the remote repository and the locale manager on an existing MainActivity. The fields are
 * written directly, so they must stay visible from this package.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Providers rather than values are kept, so each injectMembers call asks again; whether the same
   * objects come back depends on the providers.
   */
  private final Provider<MainRemoteRepository> mainRemoteRepositoryProvider;

  private final Provider<LocaleManager> localeManagerProvider;

  private MainActivity_MembersInjector(
      Provider<MainRemoteRepository> mainRemoteRepositoryProvider,
      Provider<LocaleManager> localeManagerProvider) {
    this.mainRemoteRepositoryProvider = mainRemoteRepositoryProvider;
    this.localeManagerProvider = localeManagerProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectMainRemoteRepository(instance, mainRemoteRepositoryProvider.get());
    injectLocaleManager(instance, localeManagerProvider.get());
  }

  public static MembersInjector<MainActivity> create(
      Provider<MainRemoteRepository> mainRemoteRepositoryProvider,
      Provider<LocaleManager> localeManagerProvider) {
    return new MainActivity_MembersInjector(mainRemoteRepositoryProvider, localeManagerProvider);
  }

  /**
   * Static, so a component can set one field without an injector instance; a null argument is
   * stored as is.
   */
  public static void injectMainRemoteRepository(MainActivity instance,
      MainRemoteRepository mainRemoteRepository) {
    instance.mainRemoteRepository = mainRemoteRepository;
  }

  public static void injectLocaleManager(MainActivity instance,
      LocaleManager localeManager) {
    instance.localeManager = localeManager;
  }
}
