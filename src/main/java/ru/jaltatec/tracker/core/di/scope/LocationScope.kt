/*
 * A Dagger scope annotation, kept at run time, for grouping bindings.
 */
package ru.jaltatec.tracker.core.di.scope

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class LocationScope
