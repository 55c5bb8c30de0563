package ru.jaltatec.tracker.main.welcome;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets the presenter on an existing DeeplinkActivationFragment. The field is written directly, so it
 * must stay visible from this package.
 */
public final class DeeplinkActivationFragment_MembersInjector implements MembersInjector<DeeplinkActivationFragment> {
  private final Provider<WelcomePresenter> presenterProvider;

  private DeeplinkActivationFragment_MembersInjector(
      Provider<WelcomePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(DeeplinkActivationFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<DeeplinkActivationFragment> create(
      Provider<WelcomePresenter> presenterProvider) {
    return new DeeplinkActivationFragment_MembersInjector(presenterProvider);
  }

  public static void injectPresenter(DeeplinkActivationFragment instance,
      WelcomePresenter presenter) {
    instance.presenter = presenter;
  }
}
