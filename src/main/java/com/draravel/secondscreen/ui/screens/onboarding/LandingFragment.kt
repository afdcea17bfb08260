/*
 * Hosts the landing screen in a fragment and turns its button taps and the view model's proceed
 * flag into navigation from the landing destination. The register tap asks the view model for a
 * URL and navigates with it. The login tap, or a true proceed flag, goes straight to the login
 * action.
 */
package com.draravel.secondscreen.ui.screens.onboarding

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import base.BaseComposeFragment
import com.draravel.secondscreen.R
import app.onboarding2.LandingViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.util.navigateWithDirections

class LandingFragment : BaseComposeFragment() {

    private val viewModel by viewModel<LandingViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.proceedFlag.observe(viewLifecycleOwner) {
            if (it) {
                toolbarHost?.navigateWithDirections(R.id.landingFragment,
                    LandingNavigation.toLogin()
                )
                // Clearing the flag after navigating keeps a later delivery of the same true value
                // from navigating to login a second time.
                viewModel.resetProceedFlag()
            }
        }
    }

    @Composable
    override fun Contents() {
        LandingScreen(
            onRegisterClicked = {
                with(viewModel) {
                    // A null URL means the register tap does nothing.
                    getRegisterUrl()?.let { url ->
                        toolbarHost?.navigateWithDirections(R.id.landingFragment,
                            LandingNavigation.create(url, true)
                        )
                    }
                }
            },
            onLoginClicked = {
                toolbarHost?.navigateWithDirections(R.id.landingFragment,
                    LandingNavigation.toLogin()
                )
            }
        )
    }
}
