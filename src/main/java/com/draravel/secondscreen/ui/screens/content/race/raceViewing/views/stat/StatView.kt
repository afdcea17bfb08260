/*
 * Pairs a title label with a value view inflated from a binding, and hands the title view to the
 * value view. The data source and team abbreviation properties delegate straight to the value
 * view. A click forwards the value's data key and team abbreviation to educationListener, and does
 * nothing when no key is set or no listener is attached.
 */
package com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.stat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.binding.StatViewBinding
import app.racedata.DataKeyResolver
import ui.RaceDataListener
import app.ui.util.addFocusOverlay
import app.ui.util.inflateBinding

/**
 * A stat title together with its value. A click passes the value's data key to the education listener.
 */
class StatView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Declared before the init block because Kotlin runs initializers and init blocks in source
     * order, and init reads this binding.
     */
    private val binding = inflateBinding(StatViewBinding::inflate)
    var dataSource: DataKeyResolver by binding.value::dataSource
    var teamAbbr: String? by binding.value::teamAbbr
    init {
        binding.value.titleView = binding.title
        setOnClickListener { handleClick(it) }
        addFocusOverlay()
    }

    var title: CharSequence?
        get() = binding.title.text
        set(value) {
            binding.title.text = value
        }

    var educationListener: RaceDataListener? = null
    private fun handleClick(view: View) {
        binding.value.dataKey?.let { dataKey -> educationListener?.onDataUpdated(dataKey, binding.value.teamAbbr) }
    }

}
