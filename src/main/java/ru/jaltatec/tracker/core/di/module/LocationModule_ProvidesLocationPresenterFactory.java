/*
 * Assembles a LocationPresenter by passing three inputs to LocationModule: the remote repository,
 * the local repository and the ReactiveLocationProvider. Each input comes through its own
 * provider. Nothing is resolved at construction. A request resolves all three in that order and
 * runs the module method once. The static helper accepts ready instances for callers that already
 * hold them, and it turns a null from the module into a NullPointerException.
 */
package ru.jaltatec.tracker.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import pl.charmas.android.reactivelocation2.ReactiveLocationProvider;

import ru.jaltatec.tracker.main.location.presenter.LocationPresenter;
import ru.jaltatec.tracker.main.location.repository.LocationLocalRepository;
import ru.jaltatec.tracker.main.location.repository.LocationRemoteRepository;

public final class LocationModule_ProvidesLocationPresenterFactory implements Factory<LocationPresenter> {
  private final LocationModule module;

  /**
   * Held as a provider, so the remote repository is fetched only when a presenter is requested.
   */
  private final Provider<LocationRemoteRepository> remoteRepositoryProvider;

  /**
   * Likewise resolved per request; any sharing of the local repository comes from its own binding,
   * not from this factory.
   */
  private final Provider<LocationLocalRepository> localRepositoryProvider;

  private final Provider<ReactiveLocationProvider> reactiveLocationProvider;

  /**
   * Private, so outside code obtains instances only through create.
   */
  private LocationModule_ProvidesLocationPresenterFactory(LocationModule module,
      Provider<LocationRemoteRepository> remoteRepositoryProvider,
      Provider<LocationLocalRepository> localRepositoryProvider,
      Provider<ReactiveLocationProvider> reactiveLocationProvider) {
    this.module = module;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.reactiveLocationProvider = reactiveLocationProvider;
  }

  @Override
  public LocationPresenter get() {
    // The unscoped location provider yields a new ReactiveLocationProvider for each presenter.
    return providesLocationPresenter(module, remoteRepositoryProvider.get(), localRepositoryProvider.get(), reactiveLocationProvider.get());
  }

  /**
   * Only stores the module and the three providers; none of them is called here.
   */
  public static LocationModule_ProvidesLocationPresenterFactory create(LocationModule module,
      Provider<LocationRemoteRepository> remoteRepositoryProvider,
      Provider<LocationLocalRepository> localRepositoryProvider,
      Provider<ReactiveLocationProvider> reactiveLocationProvider) {
    return new LocationModule_ProvidesLocationPresenterFactory(module, remoteRepositoryProvider, localRepositoryProvider, reactiveLocationProvider);
  }

  /**
   * The arguments follow the module method's order: remote repository, local repository, then the
   * location provider.
   */
  public static LocationPresenter providesLocationPresenter(LocationModule instance,
      LocationRemoteRepository remoteRepository, LocationLocalRepository localRepository,
      ReactiveLocationProvider reactiveLocationProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesLocationPresenter(remoteRepository, localRepository, reactiveLocationProvider));
  }
}
