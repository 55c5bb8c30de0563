/*
 * Common compat activity base on which PermissionActivity builds.
 */
package ru.jaltatec.tracker.core.view

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity()
