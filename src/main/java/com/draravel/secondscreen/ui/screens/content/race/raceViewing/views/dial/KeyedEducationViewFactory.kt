/*
 * Holds a data key, resolver and optional text, and on each call builds a new BoatAngleView for
 * the given context with them bound. The factory can therefore be kept and called later.
 */
package com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial

import android.content.Context
import android.view.View
import app.education.BoatAngleView
import app.racedata.DataKeyResolver
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType

internal class KeyedEducationViewFactory(
    private val key: RaceDataType.DataKey,
    private val dataSource: DataKeyResolver,
    private val text: String?
) : (Context) -> View {

    override fun invoke(c: Context): View {
        return BoatAngleView(c).apply {
            bindAngle(
                key,
                dataSource,
                text
            )
        }
    }
}
