/*
 * Dagger members injector for LocationHistoryMapFragment. create wraps a provider, and each
 * injectMembers call fetches one LocationLocalRepository from it and passes it to the static
 * setter. Code that already holds a repository can call that setter directly.
 */
package ru.jaltatec.tracker.main.view.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.jaltatec.tracker.main.location.repository.LocationLocalRepository;

/**
 * Sets the local repository on an existing LocationHistoryMapFragment. The field is written
 * directly, so it must stay visible from this package.
 */
public final class LocationHistoryMapFragment_MembersInjector implements MembersInjector<LocationHistoryMapFragment> {
  private final Provider<LocationLocalRepository> locationLocalRepositoryProvider;

  private LocationHistoryMapFragment_MembersInjector(
      Provider<LocationLocalRepository> locationLocalRepositoryProvider) {
    this.locationLocalRepositoryProvider = locationLocalRepositoryProvider;
  }

  @Override
  public void injectMembers(LocationHistoryMapFragment instance) {
    // Calls get on every injection, so whether fragments share one repository depends on the scope
    // of the provider's binding.
    injectLocationLocalRepository(instance, locationLocalRepositoryProvider.get());
  }

  public static MembersInjector<LocationHistoryMapFragment> create(
      Provider<LocationLocalRepository> locationLocalRepositoryProvider) {
    return new LocationHistoryMapFragment_MembersInjector(locationLocalRepositoryProvider);
  }

  public static void injectLocationLocalRepository(LocationHistoryMapFragment instance,
      LocationLocalRepository locationLocalRepository) {
    instance.locationLocalRepository = locationLocalRepository;
  }
}
