/*
 * A Dagger members injector for MessagingService. injectMembers takes a repository from the
 * provider on each call and passes it to the static setter, which can also be called directly. The
 * private constructor leaves create as the way to build one.
 */
package ru.jaltatec.tracker.main.app;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.jaltatec.tracker.main.repository.MainRemoteRepository;

/**
 * Sets the remote repository on an existing MessagingService. The field is written directly, so it
 * must stay visible from this package.
 */
public final class MessagingService_MembersInjector implements MembersInjector<MessagingService> {
  private final Provider<MainRemoteRepository> mainRemoteRepositoryProvider;

  private MessagingService_MembersInjector(
      Provider<MainRemoteRepository> mainRemoteRepositoryProvider) {
    this.mainRemoteRepositoryProvider = mainRemoteRepositoryProvider;
  }

  @Override
  public void injectMembers(MessagingService instance) {
    // The provider is asked on every injection, so whether instances are shared depends on the
    // binding's scope.
    injectMainRemoteRepository(instance, mainRemoteRepositoryProvider.get());
  }

  public static MembersInjector<MessagingService> create(
      Provider<MainRemoteRepository> mainRemoteRepositoryProvider) {
    return new MessagingService_MembersInjector(mainRemoteRepositoryProvider);
  }

  public static void injectMainRemoteRepository(MessagingService instance,
      MainRemoteRepository mainRemoteRepository) {
    instance.mainRemoteRepository = mainRemoteRepository;
  }
}
