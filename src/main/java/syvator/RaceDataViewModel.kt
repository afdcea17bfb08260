/*
 * Shares one race-data entry between observers: a data key plus a factory that builds the entry's
 * view from a Context and may return null.
 */
package syvator

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType

class RaceDataViewModel : ViewModel() {
    class DataViewEntry(
        val dataKey: RaceDataType.DataKey,
        val viewGenerator: (Context) -> View?
    )

    val items = MutableLiveData<DataViewEntry>()

}
