/*
 * Assigns a MainRemoteRepository, taken from its provider, to the repository field of an existing
 * SendDeviceTokenWorker. injectMembers delegates to the static helper, which can also be called
 * directly with any repository.
 */
package ru.jaltatec.tracker.core.workManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.jaltatec.tracker.main.repository.MainRemoteRepository;

public final class SendDeviceTokenWorker_MembersInjector implements MembersInjector<SendDeviceTokenWorker> {
  private final Provider<MainRemoteRepository> repositoryProvider;

  private SendDeviceTokenWorker_MembersInjector(
      Provider<MainRemoteRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(SendDeviceTokenWorker instance) {
    // get() runs on every injection, so each worker receives whatever the provider returns at that
    // moment.
    injectRepository(instance, repositoryProvider.get());
  }

  public static MembersInjector<SendDeviceTokenWorker> create(
      Provider<MainRemoteRepository> repositoryProvider) {
    return new SendDeviceTokenWorker_MembersInjector(repositoryProvider);
  }

  public static void injectRepository(SendDeviceTokenWorker instance,
      MainRemoteRepository repository) {
    instance.repository = repository;
  }
}
