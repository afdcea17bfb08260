package com.draravel.secondscreen.ui.screens.content.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.fragment.findNavController
import base.BaseComposeFragment
import com.draravel.secondscreen.R
import common.SettingsExternal
import navigation.navigateWithDirections
import app.onboarding2.OnboardingStep
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.settings.SettingsViewModel

class SettingsFragment : BaseComposeFragment() {
    private val viewModel by viewModel<SettingsViewModel>()

    @Composable
    override fun composeContent() {
        val uiState by viewModel.state.collectAsState()
        // Any SettingsItem without a branch in the when below is ignored, so clicking it does
        // nothing.
        SettingsContent(
            uiState = uiState,
            onBack = {
                findNavController().navigateUp()
            },
            onSettingSelected = { setting ->
                when (setting) {
                    SettingsItem.LOG_OUT -> {
                        // This only shows the dialog through view-model state. Logging out happens
                        // in onLogout, and cancelling goes to onLogoutDismissed.
                        viewModel.showLogoutDialog()
                    }
                    SettingsItem.PICK_A_TEAM -> {
                        // Every branch passes R.id.newSettingsFragment as this screen's
                        // destination id, together with the directions for the target.
                        navigateWithDirections(findNavController(),
                            R.id.newSettingsFragment,
                            SettingsDirections.toSelectTeam())
                    }
                    SettingsItem.FAQS -> {
                        // The FAQ address is built by the view model at click time, not when the
                        // screen is composed.
                        navigateWithDirections(findNavController(),
                            R.id.newSettingsFragment,
                            SettingsDirections.toWebView(viewModel.buildFaqUrl(), true))
                    }
                    SettingsItem.PROFILE -> {
                        navigateWithDirections(findNavController(),
                            R.id.newSettingsFragment,
                            SettingsDirections.toEditProfile())
                    }
                    SettingsItem.LEGAL -> {
                        navigateWithDirections(findNavController(),
                            R.id.newSettingsFragment,
                            SettingsDirections.toLegal())
                    }
                    SettingsItem.PREFERENCES -> {
                        navigateWithDirections(findNavController(),
                            R.id.newSettingsFragment,
                            SettingsDirections.toPreferences())
                    }
                    SettingsItem.REDEEM_VIP -> {
                        navigateWithDirections(findNavController(),
                            R.id.newSettingsFragment,
                            SettingsDirections.toRedeem(true))
                    }
                    SettingsItem.RACE_LAYOUT -> {
                        // The stage is sent as an enum ordinal, not as the enum itself. The
                        // receiving screen must index the same OnboardingStep order, for example
                        // with values()[ordinal].
                        navigateWithDirections(findNavController(),
                            R.id.newSettingsFragment,
                            SettingsDirections.toRaceLayout(
                                OnboardingStep.RACE_LAYOUT.ordinal))
                    }

                    SettingsItem.DELETE_ACCOUNT -> {

                        navigateWithDirections(findNavController(),
                            R.id.newSettingsFragment,
                            SettingsDirections.toDeleteAccount())
                    }
                    else -> {
                    }
                }
            },
            onLogoutDismissed = viewModel::onLogoutDialogDismissed,
            onLogout = {
                SettingsExternal.launch(this)
            }
        )
    }
}
