/*
 * Supplies the argument-free navigation action from the race map screen to its key bottom sheet.
 */
package com.draravel.secondscreen.ui.screens.content.jalvetix.map

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.draravel.secondscreen.R

class JalveTixMapFragmentDirections {

    companion object {

        fun keyBottomSheetAction(): NavDirections =
            ActionOnlyNavDirections(R.id.action_jalveTixMapFragment_to_jalveTixKeyBottomSheetFragment)
    }
}
