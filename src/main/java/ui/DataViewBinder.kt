/*
 * Receives a data key together with a function that builds a view from a Context.
 */
package ui

import android.content.Context
import android.view.View
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType.DataKey

interface DataViewBinder {
    fun bindDataView(dataKey: DataKey, viewGenerator: (Context) -> View)
}
