/*
 * Supplies a LocationLocalRepository. It takes an AppDB from dbProvider and passes it to
 * DatabaseModule.provideLocationLocalRepository. The static helper lets callers that already hold
 * an AppDB skip the factory object. Both paths throw NullPointerException if the module returns
 * null.
 */
package ru.jaltatec.tracker.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.jaltatec.tracker.core.db.AppDB;
import ru.jaltatec.tracker.main.location.repository.LocationLocalRepository;

public final class DatabaseModule_ProvideLocationLocalRepositoryFactory implements Factory<LocationLocalRepository> {
  private final DatabaseModule module;

  /**
   * Kept as a provider and asked only inside get(), never at construction.
   */
  private final Provider<AppDB> dbProvider;

  private DatabaseModule_ProvideLocationLocalRepositoryFactory(DatabaseModule module,
      Provider<AppDB> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public LocationLocalRepository get() {
    // Asks dbProvider again on each request, then goes through the same static helper.
    return provideLocationLocalRepository(module, dbProvider.get());
  }

  public static DatabaseModule_ProvideLocationLocalRepositoryFactory create(DatabaseModule module,
      Provider<AppDB> dbProvider) {
    return new DatabaseModule_ProvideLocationLocalRepositoryFactory(module, dbProvider);
  }

  public static LocationLocalRepository provideLocationLocalRepository(DatabaseModule instance,
      AppDB db) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocationLocalRepository(db));
  }
}
