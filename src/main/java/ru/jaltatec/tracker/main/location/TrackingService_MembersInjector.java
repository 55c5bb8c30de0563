/*
 * Dagger fills the two repository fields of a TrackingService that already exists. create() keeps
 * two providers, and injectMembers() takes one value from each at call time and hands it to the
 * matching static setter, local repository first.
 */
package ru.jaltatec.tracker.main.location;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.jaltatec.tracker.main.location.repository.LocationLocalRepository;
import ru.jaltatec.tracker.main.location.repository.LocationRemoteRepository;

/**
 * Sets both repository fields on an existing TrackingService. The fields are written directly, so
 * they must stay visible from this package.
 */
public final class TrackingService_MembersInjector implements MembersInjector<TrackingService> {
  /**
   * Providers rather than values are kept, so each injectMembers call asks for the repositories
   * anew; whether the same instances come back depends on the providers.
   */
  private final Provider<LocationLocalRepository> localRepositoryProvider;

  private final Provider<LocationRemoteRepository> remoteRepositoryProvider;

  private TrackingService_MembersInjector(
      Provider<LocationLocalRepository> localRepositoryProvider,
      Provider<LocationRemoteRepository> remoteRepositoryProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
  }

  @Override
  public void injectMembers(TrackingService instance) {
    injectLocalRepository(instance, localRepositoryProvider.get());
    injectRemoteRepository(instance, remoteRepositoryProvider.get());
  }

  public static MembersInjector<TrackingService> create(
      Provider<LocationLocalRepository> localRepositoryProvider,
      Provider<LocationRemoteRepository> remoteRepositoryProvider) {
    return new TrackingService_MembersInjector(localRepositoryProvider, remoteRepositoryProvider);
  }

  /**
   * There is no null check, so whatever is passed, null included, replaces the field.
   */
  public static void injectLocalRepository(TrackingService instance,
      LocationLocalRepository localRepository) {
    instance.localRepository = localRepository;
  }

  public static void injectRemoteRepository(TrackingService instance,
      LocationRemoteRepository remoteRepository) {
    instance.remoteRepository = remoteRepository;
  }
}
