/*
 * Supplies a WelcomeLocalRepository. It resolves the AppDB through dbProvider and hands it to
 * DatabaseModule.providesWelcomeLocalRepository. The static helper does the same for callers
 * holding a database and throws NullPointerException when the module returns null.
 */
package ru.jaltatec.tracker.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.jaltatec.tracker.core.db.AppDB;
import ru.jaltatec.tracker.main.welcome.repository.WelcomeLocalRepository;

public final class DatabaseModule_ProvidesWelcomeLocalRepositoryFactory implements Factory<WelcomeLocalRepository> {
  private final DatabaseModule module;

  /**
   * Stored unresolved, so no database is requested until a repository is.
   */
  private final Provider<AppDB> dbProvider;

  private DatabaseModule_ProvidesWelcomeLocalRepositoryFactory(DatabaseModule module,
      Provider<AppDB> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public WelcomeLocalRepository get() {
    // Each request resolves the database again before calling the module.
    return providesWelcomeLocalRepository(module, dbProvider.get());
  }

  public static DatabaseModule_ProvidesWelcomeLocalRepositoryFactory create(DatabaseModule module,
      Provider<AppDB> dbProvider) {
    return new DatabaseModule_ProvidesWelcomeLocalRepositoryFactory(module, dbProvider);
  }

  public static WelcomeLocalRepository providesWelcomeLocalRepository(DatabaseModule instance,
      AppDB db) {
    return Preconditions.checkNotNullFromProvides(instance.providesWelcomeLocalRepository(db));
  }
}
