/*
 * Common fragment base that passes its layout resource to Fragment's constructor.
 */
package ru.jaltatec.tracker.core.view

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class BaseFragment(@LayoutRes layout: Int) : Fragment(layout)
