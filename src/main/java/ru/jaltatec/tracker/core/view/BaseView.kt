/*
 * Empty marker interface that view contracts can share.
 */
package ru.jaltatec.tracker.core.view

interface BaseView
