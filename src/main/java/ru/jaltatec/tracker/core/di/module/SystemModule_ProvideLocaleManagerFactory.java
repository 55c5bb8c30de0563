/*
 * Supplies LocaleManager instances by passing a LanguageRepository from its provider into
 * SystemModule.provideLocaleManager. create wires the module and provider once. Each get() then
 * fetches a repository from the provider again and calls the module method again, so nothing is
 * cached here.
 */
package ru.jaltatec.tracker.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.jaltatec.tracker.core.LanguageRepository;
import ru.jaltatec.tracker.core.utils.LocaleManager;

public final class SystemModule_ProvideLocaleManagerFactory implements Factory<LocaleManager> {
  private final SystemModule module;

  private final Provider<LanguageRepository> languageRepositoryProvider;

  private SystemModule_ProvideLocaleManagerFactory(SystemModule module,
      Provider<LanguageRepository> languageRepositoryProvider) {
    this.module = module;
    this.languageRepositoryProvider = languageRepositoryProvider;
  }

  @Override
  public LocaleManager get() {
    return provideLocaleManager(module, languageRepositoryProvider.get());
  }

  public static SystemModule_ProvideLocaleManagerFactory create(SystemModule module,
      Provider<LanguageRepository> languageRepositoryProvider) {
    return new SystemModule_ProvideLocaleManagerFactory(module, languageRepositoryProvider);
  }

  public static LocaleManager provideLocaleManager(SystemModule instance,
      LanguageRepository languageRepository) {
    // Throws NullPointerException if the module method returns null, so callers never receive a
    // null LocaleManager.
    return Preconditions.checkNotNullFromProvides(instance.provideLocaleManager(languageRepository));
  }
}
