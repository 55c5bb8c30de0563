/*
 * Sets the remote and local location repository fields on an existing SendCoordinatesWorker.
 * create stores one provider per field. injectMembers asks each provider for a value and assigns
 * it through the matching static helper, remote first and local second. The helpers are public and
 * static, so either field can be set alone without a provider.
 */
package ru.jaltatec.tracker.core.workManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.jaltatec.tracker.main.location.repository.LocationLocalRepository;
import ru.jaltatec.tracker.main.location.repository.LocationRemoteRepository;

public final class SendCoordinatesWorker_MembersInjector implements MembersInjector<SendCoordinatesWorker> {
  private final Provider<LocationRemoteRepository> locationRemoteRepositoryProvider;

  private final Provider<LocationLocalRepository> locationLocalRepositoryProvider;

  private SendCoordinatesWorker_MembersInjector(
      Provider<LocationRemoteRepository> locationRemoteRepositoryProvider,
      Provider<LocationLocalRepository> locationLocalRepositoryProvider) {
    this.locationRemoteRepositoryProvider = locationRemoteRepositoryProvider;
    this.locationLocalRepositoryProvider = locationLocalRepositoryProvider;
  }

  @Override
  public void injectMembers(SendCoordinatesWorker instance) {
    // The order is fixed: if the remote provider throws on get(), the local repository field is
    // left untouched.
    injectLocationRemoteRepository(instance, locationRemoteRepositoryProvider.get());
    injectLocationLocalRepository(instance, locationLocalRepositoryProvider.get());
  }

  public static MembersInjector<SendCoordinatesWorker> create(
      Provider<LocationRemoteRepository> locationRemoteRepositoryProvider,
      Provider<LocationLocalRepository> locationLocalRepositoryProvider) {
    return new SendCoordinatesWorker_MembersInjector(locationRemoteRepositoryProvider, locationLocalRepositoryProvider);
  }

  public static void injectLocationRemoteRepository(SendCoordinatesWorker instance,
      LocationRemoteRepository locationRemoteRepository) {
    // Writes straight to the worker's field, which therefore must not be private; the value is
    // stored as passed, null included.
    instance.locationRemoteRepository = locationRemoteRepository;
  }

  public static void injectLocationLocalRepository(SendCoordinatesWorker instance,
      LocationLocalRepository locationLocalRepository) {
    instance.locationLocalRepository = locationLocalRepository;
  }
}
