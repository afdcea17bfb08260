/*
 * Holds one nullable ContentfulAsset in LiveData, so observers sharing this ViewModel can publish
 * and read it.
 */
package app.race.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.draravel.secondscreen.engine.contentfulapi.assets.ContentfulAsset

class ContentfulAssetViewModel : ViewModel() {
    val asset = MutableLiveData<ContentfulAsset?>()
}
