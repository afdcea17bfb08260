/*
 * Shares a primary and a secondary nullable Drawable as LiveData between observers of this
 * ViewModel.
 */
package app.race.viewmodel

import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class RaceDrawableViewModel : ViewModel() {
    val primaryImage = MutableLiveData<Drawable?>()
    val secondaryImage = MutableLiveData<Drawable?>()
}
