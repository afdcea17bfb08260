/*
 * Shows the onboarding success screen in a Compose bottom sheet. When the user leaves it, the code
 * tells the OnboardingController from Koin that onboarding is complete, then closes the sheet.
 */
package com.draravel.secondscreen.ui.screens.content.activities

import activities2.OnboardingSuccessScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.util.setContentInLifecycle
import app.onboarding.OnboardingController
import org.koin.android.ext.android.getKoin

/**
 * BottomSheet dialog that shows onboarding completion success.
 */
class OnboardingSuccessFragment : BottomSheetDialogFragment() {

    /**
     * Fetched from Koin without locking on first use, which happens only inside the back callback;
     * despite the name, it holds the OnboardingController.
     */
    private val viewModel: OnboardingController by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<OnboardingController>() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(inflater.context).apply {
            setContentInLifecycle {
                Contents()
            }
        }
    }

    @Composable
    private fun Contents() {
        // The back callback records completion before calling dismiss, so leaving the sheet this
        // way both finishes onboarding and closes it.
        OnboardingSuccessScreen(
            onBackPressed = {
                viewModel.completeOnboarding()
                dismiss()
            }
        )
    }
}
