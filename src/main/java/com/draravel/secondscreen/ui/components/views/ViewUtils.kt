package com.draravel.secondscreen.ui.components.views

/**
 * Timings shared by the views' own animations.
 */
object ViewUtils {
    /** Length of a zoom animation, in milliseconds: the same 300 ms as the fades. */
    const val DURATION = 300L
}
