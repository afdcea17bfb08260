/*
 * Inflates a DialSmallBinding for a parent, as a function object usable wherever a
 * (LayoutInflater, ViewGroup) binding factory is expected.
 */
package com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.DialSmallBinding

internal object DialSmallBindingInflater : (LayoutInflater, ViewGroup) -> DialSmallBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): DialSmallBinding {
        return DialSmallBinding.inflate(
            inflater, parent
        )
    }
}
