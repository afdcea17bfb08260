package app.ui.util

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/**
 * The direct children of this group, in drawing order, as a list taken at the time of the call.
 */
val ViewGroup.childViews: List<View>
    get() = children.toList()
