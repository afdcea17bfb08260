/*
 * Hosts the preferences Compose screen inside a fragment: the Koin-supplied view model is handed
 * to PreferencesScreen, and a back press pops the navigation stack by one destination.
 */
package com.draravel.secondscreen.ui.screens.content.settings.preferences

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import base.BaseComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.settings.preferences.PreferencesScreen
import app.settings.preferences.PreferencesViewModel

class PreferencesFragment : BaseComposeFragment() {

    private val viewModel: PreferencesViewModel by viewModel()

    @Composable
    override fun Contents() {
        PreferencesScreen(
            viewModel = viewModel,
            onBackPressed = { findNavController().navigateUp() },
        )
    }
}
