/*
 * Supplies AppDB with no dependencies: each request is passed to DatabaseModule.providesDb through
 * the static helper, which throws NullPointerException on a null result.
 */
package ru.jaltatec.tracker.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.jaltatec.tracker.core.db.AppDB;

public final class DatabaseModule_ProvidesDbFactory implements Factory<AppDB> {
  private final DatabaseModule module;

  private DatabaseModule_ProvidesDbFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public AppDB get() {
    // Each get() builds a new database; the component wraps this factory in DoubleCheck.
    return providesDb(module);
  }

  public static DatabaseModule_ProvidesDbFactory create(DatabaseModule module) {
    return new DatabaseModule_ProvidesDbFactory(module);
  }

  /**
   * Callable without a factory instance by code that already holds the module.
   */
  public static AppDB providesDb(DatabaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesDb());
  }
}
