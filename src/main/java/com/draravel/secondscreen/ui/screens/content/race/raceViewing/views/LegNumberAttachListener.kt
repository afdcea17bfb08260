/*
 * Ties a LegNumberView's race listener registration to its window attachment: attaching removes
 * and then re-adds the view on its raceDataController, and detaching removes it.
 */
package com.draravel.secondscreen.ui.screens.content.race.raceViewing.views

import android.view.View

internal class LegNumberAttachListener(private val legNumberView: LegNumberView) :
    View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        legNumberView.raceDataController.removeListener(legNumberView)
        legNumberView.raceDataController.addListener(legNumberView)
    }

    override fun onViewDetachedFromWindow(v: View) {
        legNumberView.raceDataController.removeListener(legNumberView)
    }
}
