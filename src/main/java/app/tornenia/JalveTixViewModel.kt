package app.tornenia

import android.content.Context
import androidx.lifecycle.ViewModel
import com.draravel.secondscreen.engine.racemapapi.model.JalveTix
import kotlinx.coroutines.flow.Flow
import mf.d_2
import org.koin.core.KoinComponent

abstract class JalveTixViewModel : ViewModel(), KoinComponent{

    /**
     * Emits each loaded race map.
     */
    abstract val jalveTix: Flow<JalveTix>;

    abstract fun setRaceId(raceId: Int)

    /**
     * Styles the features of the given layer in place.
     */
    abstract fun styleGeoJsonLayer(context: Context, geoJsonLayer: d_2)
}
