/*
 * Dagger sets the local repository on a LocationHistoryListFragment that already exists. create()
 * keeps the provider, and injectMembers() takes a value from it at call time and passes it to the
 * static setter.
 */
package ru.jaltatec.tracker.main.view.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.jaltatec.tracker.main.location.repository.LocationLocalRepository;

/**
 * Sets the local repository on an existing LocationHistoryListFragment. The field is written
 * directly, so it must stay visible from this package.
 */
public final class LocationHistoryListFragment_MembersInjector implements MembersInjector<LocationHistoryListFragment> {
  /**
   * The provider is kept rather than a value, so each injectMembers call asks it again.
   */
  private final Provider<LocationLocalRepository> locationLocalRepositoryProvider;

  private LocationHistoryListFragment_MembersInjector(
      Provider<LocationLocalRepository> locationLocalRepositoryProvider) {
    this.locationLocalRepositoryProvider = locationLocalRepositoryProvider;
  }

  @Override
  public void injectMembers(LocationHistoryListFragment instance) {
    injectLocationLocalRepository(instance, locationLocalRepositoryProvider.get());
  }

  public static MembersInjector<LocationHistoryListFragment> create(
      Provider<LocationLocalRepository> locationLocalRepositoryProvider) {
    return new LocationHistoryListFragment_MembersInjector(locationLocalRepositoryProvider);
  }

  /**
   * Static, so a component can call it without an injector instance; a null argument is stored as
   * is.
   */
  public static void injectLocationLocalRepository(LocationHistoryListFragment instance,
      LocationLocalRepository locationLocalRepository) {
    instance.locationLocalRepository = locationLocalRepository;
  }
}
