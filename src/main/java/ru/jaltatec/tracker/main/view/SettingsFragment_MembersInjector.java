package ru.jaltatec.tracker.main.view;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.jaltatec.tracker.core.utils.LocaleManager;

/**
 * Sets the locale manager on an existing SettingsFragment. The field is written directly, so it must
 * stay visible from this package.
 */
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<LocaleManager> localeManagerProvider;

  private SettingsFragment_MembersInjector(
      Provider<LocaleManager> localeManagerProvider) {
    this.localeManagerProvider = localeManagerProvider;
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectLocaleManager(instance, localeManagerProvider.get());
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<LocaleManager> localeManagerProvider) {
    return new SettingsFragment_MembersInjector(localeManagerProvider);
  }

  public static void injectLocaleManager(SettingsFragment instance,
      LocaleManager localeManager) {
    instance.localeManager = localeManager;
  }
}
