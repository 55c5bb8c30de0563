package ru.jaltatec.tracker.main.view;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.jaltatec.tracker.main.location.presenter.LocationPresenter;

/**
 * Sets the presenter on an existing LocationFragment. The field is written directly, so it must stay
 * visible from this package.
 */
public final class LocationFragment_MembersInjector implements MembersInjector<LocationFragment> {
  private final Provider<LocationPresenter> presenterProvider;

  private LocationFragment_MembersInjector(
      Provider<LocationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LocationFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<LocationFragment> create(
      Provider<LocationPresenter> presenterProvider) {
    return new LocationFragment_MembersInjector(presenterProvider);
  }

  public static void injectPresenter(LocationFragment instance,
      LocationPresenter presenter) {
    instance.presenter = presenter;
  }
}
