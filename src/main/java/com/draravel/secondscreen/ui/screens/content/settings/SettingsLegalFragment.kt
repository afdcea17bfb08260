/*
 * Shows the legal settings list and opens each legal page in a web view. The screen lists every
 * SettingsItem in LEGAL_SETTINGS through the shared SettingsListItem row and reports taps to the
 * fragment. On a tap, the fragment resolves the item's url as a string resource id and navigates
 * to the web view with the resulting text. Back navigation simply pops up one level.
 */
package com.draravel.secondscreen.ui.screens.content.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.fragment.findNavController
import base.BaseComposeFragment
import com.draravel.secondscreen.R
import app.ui.composables.DraraVelScaffold
import androidx.compose.ui.res.painterResource
import app.ui.util.navigateWithDirections

class SettingsLegalFragment : BaseComposeFragment() {

    @Composable
    override fun Contents() {
        SettingsLegalScreen(
            onBackPressed = { findNavController().navigateUp() },
            onSettingSelected = { item ->
                // Items without a URL resource are not navigable
                item.url?.let { url ->
                    navigateWithDirections(findNavController(),
                        R.id.legalSettingsFragment,
                        LegalSettingsDirections.toWebView(
                            requireActivity().getString(url.toInt()),
                            true
                        ))
                }
            },
        )
    }


    /**
     * Receives both actions as callbacks and does no navigation itself, so it only lays out the
     * list.
     */
    @Composable
    fun SettingsLegalScreen(
        onBackPressed: () -> Unit,
        onSettingSelected: (SettingsItem) -> Unit,
    ) {
        // Items appear in their enum declaration order within the legal section.
        val legalSettings = SettingsItem.values()
            .filter { it.section == SettingsItem.SettingsSection.LEGAL_SETTINGS }
        // backIcon is called here and in the button below, and each call loads the same drawable.
        DraraVelScaffold(headerContent = {
            backIcon()
        }, content = {
            Column(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                IconButton(onClick = onBackPressed) {
                    // A null content description means accessibility services announce no label
                    // for this button.
                    Icon(backIcon(), null)
                }
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                ) {
                    Text(
                        stringResource(R.string.screens_content_settings_legal_title).uppercase(),
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .padding(bottom = 16.dp),
                        color = colorResource(R.color.white),
                        fontSize = 28.sp,
                        style = MaterialTheme.typography.h4)

                    Column {
                        legalSettings.forEach { setting ->
                            SettingsListItem(setting = setting, onSelected = {
                                onSettingSelected(setting)
                            })
                        }
                    }
                }
            }
        })
    }

    /**
     * This has to be a composable function because painterResource can only be called during
     * composition.
     */
    @Composable
    private fun backIcon() = painterResource(R.drawable.ic_arrow_back)
}
