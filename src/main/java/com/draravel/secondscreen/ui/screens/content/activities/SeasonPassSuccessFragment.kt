/*
 * Shows the season-pass success screen as a bottom sheet. onCreateView returns a ComposeView whose
 * content is set through setContentInLifecycle, and the screen's back action closes the sheet.
 */
package com.draravel.secondscreen.ui.screens.content.activities

import activities2.SeasonPassSuccessScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.util.setContentInLifecycle

/**
 * The sheet shown once the NEAR season pass is claimed (ContentDirections.seasonPassSuccess).
 */
class SeasonPassSuccessFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(inflater.context).apply {
            setContentInLifecycle {
                Contents()
            }
        }
    }

    @Composable
    private fun Contents() {
        // dismiss() closes this dialog fragment.
        SeasonPassSuccessScreen(
            onBackPressed = { dismiss() }
        )
    }
}
