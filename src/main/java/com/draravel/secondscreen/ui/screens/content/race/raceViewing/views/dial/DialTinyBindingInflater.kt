/*
 * Inflates a TinyDialBinding for a parent, as a function object usable wherever a (LayoutInflater,
 * ViewGroup) binding factory is expected.
 */
package com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.TinyDialBinding

internal object DialTinyBindingInflater : (LayoutInflater, ViewGroup) -> TinyDialBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): TinyDialBinding {
        return TinyDialBinding.inflate(
            inflater, parent
        )
    }
}
