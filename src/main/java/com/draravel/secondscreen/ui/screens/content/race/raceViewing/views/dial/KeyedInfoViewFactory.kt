/*
 * Holds a data key, optional text and resolver, and on each call builds a new LedColoredBoatView
 * for the given context with them bound through bindLedBoat. The factory can therefore be kept and
 * called later.
 */
package com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial

import android.content.Context
import android.view.View
import app.education.LedColoredBoatView
import app.racedata.DataKeyResolver
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType

internal class KeyedInfoViewFactory(
    private val key: RaceDataType.DataKey,
    private val text: String?,
    private val dataSource: DataKeyResolver
) : (Context) -> View {

    override fun invoke(c: Context): View {
        return LedColoredBoatView(c).apply {
            bindLedBoat(
                key,
                text,
                dataSource,
                text
            )
        }
    }
}
