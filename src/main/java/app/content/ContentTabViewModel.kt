/*
 * Holds the selected content tab in LiveData, which starts with no value.
 */
package app.content

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.draravel.secondscreen.ui.screens.content.ContentTab

class ContentTabViewModel: ViewModel() {
    val contentTabLiveData = MutableLiveData<ContentTab>()
}
