/*
 * Renders a preferences screen from a view model's fetch state and sends each switch change back
 * to that view model. PreferencesScreen collects the state flow and passes it, with references to
 * fetchProfile and toggleOption, into PreferencesContent. PreferencesContent wraps everything in
 * the app scaffold and gives the response to FetchableContentContainer, which decides what to
 * show. Only the success data reaches PreferencesSuccessContent, which draws one PreferenceTile
 * per option. When the success state holds a failed toggle, it also raises an error dialog that
 * resends that toggle.
 */
package app.settings.preferences

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import app.result.ApiResponse

import app.ui.composables.AppScaffold
import app.ui.composables.FetchableContentContainer

import com.draravel.secondscreen.R

import dialogs.showCancellableDialog

/**
 * Entry point that connects the view model to the stateless content below.
 */
@Composable
fun PreferencesScreen(
    viewModel: PreferencesViewModel,
    onBackPressed: () -> Unit,
) {
    // collectAsState subscribes to the state flow, so every new emission recomposes the screen
    // with the latest response.
    val fetchState by viewModel.state.collectAsState()

    // Passing method references keeps the content free of the view model: retry re-runs
    // fetchProfile, and each switch change reaches toggleOption with the item and its requested
    // value.
    PreferencesContent(
        state = fetchState,
        onRetryFetch = viewModel::fetchProfile,
        onBackPressed = onBackPressed,
        onPreferenceToggled = viewModel::toggleOption,
    )
}

/**
 * Works only from its parameters and holds no view model reference, so any ApiResponse value can
 * drive it.
 */
@Composable
fun PreferencesContent(
    state: ApiResponse<PreferencesViewModel.State, Throwable>,
    onRetryFetch: () -> Unit,
    onBackPressed: () -> Unit,
    onPreferenceToggled: (PreferenceItem, Boolean) -> Unit,
) {
    AppScaffold(
        headerIcon = {
            Icon(imageVector = Icons.Filled.Settings, contentDescription = null)
        },
    ) {
        // onBackPressed serves as the container's dismiss action and also as the back arrow in the
        // success content, so both leave the screen the same way.
        FetchableContentContainer(
            state = state,
            onRetryClicked = onRetryFetch,
            onDismissed = onBackPressed,
        ) { successData ->
            PreferencesSuccessContent(
                state = successData,
                onBackPressed = onBackPressed,
                onToggle = onPreferenceToggled,
            )
        }
    }
}

@Composable
private fun PreferencesSuccessContent(
    state: PreferencesViewModel.State,
    onBackPressed: () -> Unit,
    onToggle: (PreferenceItem, Boolean) -> Unit,
) {

    // The Box lets the error dialog call sit alongside the list content.
    Box {
        Column {
            IconButton(
                onClick = onBackPressed,
            ) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
            // Only this inner column scrolls, so the back button stays fixed above it. Because
            // padding comes before verticalScroll, the insets stay outside the scrolling area.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 24.dp)
                    .verticalScroll(
                        state = rememberScrollState(),
                    ),
            ) {
                Text(
                    modifier = Modifier.padding(top = 24.dp),
                    text = stringResource(R.string.screens_content_preferences_title)
                        .uppercase(),
                    style = MaterialTheme.typography.h2,
                    color = colorResource(id = R.color.white),
                )
                Spacer(modifier = Modifier.height(24.dp))
                // Each entry is destructured into the item and its on/off flag. Index against
                // lastIndex skips the divider under the final row: with three options, rows 0 and
                // 1 get one and row 2 does not. An empty list draws no rows.
                state.options.forEachIndexed { index, (option, isOn) ->
                    PreferenceTile(
                        option = option,
                        isOn = isOn,
                        showDivider = index != state.options.lastIndex,
                        onCheckedChange = { enabled -> onToggle(option, enabled) },
                    )
                }
            }
        }

        // The dialog's button retries the toggle that failed
        state.errorForOption?.let { failedOption ->
            showCancellableDialog(
                titleText = stringResource(R.string.error_dialog_title),
                bodyText = stringResource(R.string.screens_content_preferences_error_dialog_body),
                primaryButtonText = stringResource(R.string.error_dialog_button),
                primaryButtonOnClick = { onToggle(failedOption.first, failedOption.second) },
                onCancel = {},
            )
        }
    }
}

/**
 * One row with a title, a description and a switch, plus an optional divider below it.
 */
@Composable
private fun PreferenceTile(
    option: PreferenceItem,
    isOn: Boolean,
    showDivider: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Column {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column all the width left over after the spacer and the
            // switch, so long descriptions wrap instead of pushing the switch aside.
            Column(
                modifier = Modifier.weight(1f),
            ) {
                Text(
                    text = stringResource(option.titleRes).uppercase(),
                    style = MaterialTheme.typography.overline,
                    color = colorResource(id = R.color.white),
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = stringResource(option.descriptionRes),
                    style = MaterialTheme.typography.body2,
                    color = colorResource(id = R.color.white),
                )
            }
            Spacer(modifier = Modifier.width(16.dp))
            // The switch is controlled: checked always comes from isOn, so a tap only calls
            // onCheckedChange. The thumb moves only once the state delivers a different value.
            Switch(
                modifier = Modifier.size(DpSize(height = 28.dp, width = 40.dp)),
                checked = isOn,
                onCheckedChange = onCheckedChange,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = colorResource(id = R.color.superchargeRed),
                    checkedTrackColor = colorResource(id = R.color.superchargeRed),
                    checkedTrackAlpha = 0.6f,
                    uncheckedThumbColor = colorResource(id = R.color.white),
                    uncheckedTrackColor = colorResource(id = R.color.inactive),
                    uncheckedTrackAlpha = 1f,
                ),
            )
        }
        // The caller sets this flag, which keeps the divider off the last row.
        if (showDivider) {
            Divider(
                modifier = Modifier
                    .height(1.dp),
                color = colorResource(id = R.color.secondaryGrey),
            )
        }
    }
}
