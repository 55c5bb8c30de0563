/*
 * Declares no members, so a caller can do nothing through this type alone.
 */
package ru.jaltatec.tracker.main.welcome.repository

interface WelcomeLocalRepository
