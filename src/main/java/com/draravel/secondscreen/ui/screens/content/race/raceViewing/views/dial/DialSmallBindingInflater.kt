package com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial

import android.view.LayoutInflater
import android.view.ViewGroup
import com.draravel.secondscreen.databinding.ViewDialSmallBinding

/**
 * Stateless function object that inflates the small dial binding into the given parent.
 */
internal object DialSmallBindingInflater : (LayoutInflater, ViewGroup) -> ViewDialSmallBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): ViewDialSmallBinding {
        return ViewDialSmallBinding.inflate(
            inflater, parent
        )
    }
}
