package ru.jaltatec.tracker.main.app;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.jaltatec.tracker.core.utils.LocaleManager;

/**
 * Sets the locale manager on the application object after it has been created. The field is
 * written directly, so it must stay visible from this package.
 */
public final class TrackerApp_MembersInjector implements MembersInjector<TrackerApp> {
  private final Provider<LocaleManager> localeManagerProvider;

  private TrackerApp_MembersInjector(
      Provider<LocaleManager> localeManagerProvider) {
    this.localeManagerProvider = localeManagerProvider;
  }

  @Override
  public void injectMembers(TrackerApp instance) {
    injectLocaleManager(instance, localeManagerProvider.get());
  }

  public static MembersInjector<TrackerApp> create(
      Provider<LocaleManager> localeManagerProvider) {
    return new TrackerApp_MembersInjector(localeManagerProvider);
  }

  public static void injectLocaleManager(TrackerApp instance,
      LocaleManager localeManager) {
    instance.localeManager = localeManager;
  }
}
