package com.draravel.secondscreen.ui.screens.content.settings.mlkit

import android.util.Log

/**
 * The scanner's log: debug lines and errors under a tag, through android.util.Log.
 */
object Logger {
    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun error(tag: String, msg: String, exception: Throwable?) {
        Log.e(tag, msg, exception)
    }
}
