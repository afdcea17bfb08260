/*
 * Shows a success bottom sheet in Compose, passing the points from its navigation arguments to
 * ActivitySuccessScreen and closing the sheet when the screen reports a back press.
 */
package com.draravel.secondscreen.ui.screens.content.activities

import activities2.ActivitySuccessFragmentArgs
import activities2.ActivitySuccessScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.util.setContentInLifecycle

class ActivitySuccessFragment : BottomSheetDialogFragment() {

    /**
     * Navigation arguments, not a view model; points is read from them when Contents composes.
     */
    private val viewModel by navArgs<ActivitySuccessFragmentArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(inflater.context).apply {
            setContentInLifecycle {
                Contents()
            }
        }
    }

    @Composable
    private fun Contents() {
        ActivitySuccessScreen(
            points = viewModel.points,
            onBackPressed = { dismiss() }
        )
    }
}
