package com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial

import android.view.LayoutInflater
import android.view.ViewGroup
import com.draravel.secondscreen.databinding.ViewDialTinyBinding

/**
 * Stateless function object that inflates the tiny dial binding into the given parent.
 */
internal object DialTinyBindingInflater : (LayoutInflater, ViewGroup) -> ViewDialTinyBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): ViewDialTinyBinding {
        return ViewDialTinyBinding.inflate(
            inflater, parent
        )
    }
}
