/*
 * Shows RewardSuccessScreen in a Compose bottom sheet with no arguments or view model, and closes
 * the sheet when the screen reports a back press.
 */
package com.draravel.secondscreen.ui.screens.content.activities

import activities2.RewardSuccessScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.util.setContentInLifecycle

/**
 * BottomSheet dialog that shows reward success.
 */
class RewardSuccessFragment : BottomSheetDialogFragment() {

    /**
     * Returns a ComposeView built from the inflater's context; container and savedInstanceState
     * are not used.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(inflater.context).apply {
            setContentInLifecycle {
                Contents()
            }
        }
    }

    @Composable
    private fun Contents() {
        RewardSuccessScreen(
            onBackPressed = { dismiss() }
        )
    }
}
