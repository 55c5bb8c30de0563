package ru.jaltatec.tracker.main.welcome;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets the presenter on an existing EnterCodeFragment. The field is written directly, so it must
 * stay visible from this package.
 */
public final class EnterCodeFragment_MembersInjector implements MembersInjector<EnterCodeFragment> {
  private final Provider<WelcomePresenter> presenterProvider;

  private EnterCodeFragment_MembersInjector(
      Provider<WelcomePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(EnterCodeFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<EnterCodeFragment> create(
      Provider<WelcomePresenter> presenterProvider) {
    return new EnterCodeFragment_MembersInjector(presenterProvider);
  }

  public static void injectPresenter(EnterCodeFragment instance,
      WelcomePresenter presenter) {
    instance.presenter = presenter;
  }
}
