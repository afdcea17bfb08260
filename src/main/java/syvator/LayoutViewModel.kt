/*
 * Holds layout state for the race view. There is one viewing configuration per orientation, each
 * resolved once when the model is built, plus a visibility flag that starts as true.
 */
package syvator

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.util.isPortrait
import ui.RaceViewingConfiguration

class LayoutViewModel(private val context: Context) : ViewModel() {

    private val portraitMode = MutableLiveData<RaceViewingConfiguration>().apply {
        value = RaceViewingConfiguration.resolveConfiguration(true)
    }
    private val landscapeMode = MutableLiveData<RaceViewingConfiguration>().apply {
        value = RaceViewingConfiguration.resolveConfiguration(false)
    }

    /**
     * The LiveData is picked by the orientation at the moment of each read, so observers need to
     * fetch it again after a rotation.
     */
    val layoutMode
        get() = when {
            context.resources.isPortrait -> portraitMode
            else -> landscapeMode
        }

    private val visibleState = MutableLiveData(true)

    val visible: LiveData<Boolean>
        get() = visibleState

    fun setVisible(value: Boolean) {
        visibleState.value = value
    }
}
