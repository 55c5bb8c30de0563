/*
 * Fills the locationRemoteRepository field of an existing GeoFenceTriggerWorker instead of
 * constructing the worker. injectMembers pulls one repository from the provider and writes it
 * through the static helper, which other code can also call directly with a repository of its
 * choosing.
 */
package ru.jaltatec.tracker.core.workManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.jaltatec.tracker.main.location.repository.LocationRemoteRepository;

public final class GeoFenceTriggerWorker_MembersInjector implements MembersInjector<GeoFenceTriggerWorker> {
  private final Provider<LocationRemoteRepository> locationRemoteRepositoryProvider;

  private GeoFenceTriggerWorker_MembersInjector(
      Provider<LocationRemoteRepository> locationRemoteRepositoryProvider) {
    this.locationRemoteRepositoryProvider = locationRemoteRepositoryProvider;
  }

  @Override
  public void injectMembers(GeoFenceTriggerWorker instance) {
    injectLocationRemoteRepository(instance, locationRemoteRepositoryProvider.get());
  }

  public static MembersInjector<GeoFenceTriggerWorker> create(
      Provider<LocationRemoteRepository> locationRemoteRepositoryProvider) {
    return new GeoFenceTriggerWorker_MembersInjector(locationRemoteRepositoryProvider);
  }

  public static void injectLocationRemoteRepository(GeoFenceTriggerWorker instance,
      LocationRemoteRepository locationRemoteRepository) {
    // Direct field assignment, so the worker's field must be visible from this package; the
    // argument is stored as given, null included.
    instance.locationRemoteRepository = locationRemoteRepository;
  }
}
