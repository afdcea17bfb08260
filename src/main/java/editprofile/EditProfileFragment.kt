/*
 * Builds the Compose screen for editing a user profile. EditProfileScreen collects the view
 * model's state, hands it to EditProfileContent together with view-model method references, and
 * goes back once the nested save result is a success. EditProfileContent puts a docked save button
 * and a back button around FetchableContentContainer, which renders loaded data through
 * EditProfileSuccessContent. That function lays out the name fields, the gender and country
 * dropdowns, read-only email and birth date fields and a password button, and overlays a
 * save-error dialog or a password banner. EditProfileDropDown and EditProfileTextField are shared
 * building blocks that hold no profile data themselves.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package editprofile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.model.Country
import com.draravel.secondscreen.engine.contentfulapi.model.Gender
import com.draravel.secondscreen.ui.components.controls.SecondaryContentButton
import app.ui.composables.CustomTextField
import app.ui.composables.DockedButtonScaffold
import app.ui.composables.FetchableContentContainer
import app.ui.composables.InfoBanner
import dialogs.showCancellableDialog
import kotlinx.coroutines.Dispatchers
import app.result.ApiResponse
import app.result.successOrNull

/**
 * Holds no state of its own: every user action is reported through a callback, and what is shown
 * depends only on the state passed in, so the caller must feed back the updated state after each
 * change.
 */
@Composable
fun EditProfileContent(
    state: ApiResponse<EditProfileViewModel.State, Throwable>,
    onBackPressed: () -> Unit,
    onSaveClicked: () -> Unit,
    onRetryFetchClicked: () -> Unit,
    onRetrySaveClicked: () -> Unit,
    onFirstNameUpdated: (String) -> Unit,
    onLastNameUpdated: (String) -> Unit,
    onGenderUpdated: (Gender) -> Unit,
    onCountryUpdated: (Country) -> Unit,
    onChangePasswordClicked: (changePasswordUrl: String) -> Unit,
    onDismissPasswordReset: () -> Unit
) {

    // Kotlin's uppercase() ignores the device locale, so the button label is upper-cased the same
    // way in every language.
    val saveText = stringResource(id = R.string.common_save).uppercase()
    val isSaving = state.successOrNull()?.isSaveFailed() ?: false
    // Whenever successOrNull() yields null, such as while the profile is loading or after a failed
    // fetch, both flags fall back to false and the save button stays disabled.
    val isEnabled = state.successOrNull()?.hasChanges() ?: false

    DockedButtonScaffold(
        text = saveText,
        isEnabled = isEnabled,
        isLoading = isSaving,
        onClick = onSaveClicked,
        showButton = true,
        topBar = {
            Icon(imageVector = Icons.Default.Settings, contentDescription = null)
        }
    ) {
        // The back button sits outside FetchableContentContainer, so it is shown while loading, on
        // error and on success alike.
        Column {
            IconButton(onClick = onBackPressed) {
                Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
            }
            // Dismissing the container's error state leaves the screen through onBackPressed;
            // retrying runs the fetch callback. The content lambda runs only with loaded data.
            FetchableContentContainer(
                state = state,
                onRetryClicked = onRetryFetchClicked,
                onDismissed = onBackPressed
            ) { data ->
                data.EditProfileSuccessContent(
                    onRetrySaveClicked,
                    onFirstNameUpdated,
                    onLastNameUpdated,
                    onGenderUpdated,
                    onCountryUpdated,
                    onChangePasswordClicked,
                    onDismissPasswordReset
                )
            }
        }
    }
}

/**
 * Generic over the option type T, so both the Gender and Country pickers use it; optionLabel turns
 * an option into display text and defaults to toString().
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T> EditProfileDropDown(
    hint: String,
    options: List<T>,
    selected: T?,
    onOptionSelected: (T) -> Unit,
    optionLabel: (T) -> String = { it.toString() }
) {
    // Open or closed state is remembered per dropdown instance, so each picker opens independently
    // of the others.
    var isExpanded by remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(
        expanded = isExpanded,
        onExpandedChange = {
            isExpanded = !isExpanded
        }
    ) {

        // The field never edits text: onValueChange is a no-op and the value is the label of the
        // selected option, or empty when nothing is selected.
        EditProfileTextField(
            value = selected?.let(optionLabel) ?: "",
            onValueChange = {},
            label = hint,
            enabled = true,
            trailingIcon = {
                IconButton(onClick = {}, modifier = Modifier.clearAndSetSemantics { }) {
                    // Rotates the arrow by 180 degrees while open; 360 degrees looks the same as
                    // no rotation. The surrounding IconButton ignores clicks and has its semantics
                    // cleared, so taps and accessibility go to the dropdown box.
                    Icon(
                        imageVector = Icons.Filled.ArrowDropDown,
                        contentDescription = "Trailing icon for exposed dropdown menu",
                        modifier = Modifier.rotate(if (isExpanded) 180F else 360F),
                        tint = colorResource(id = R.color.white)
                    )
                }
            }
        )

        // Dismissing sets the flag to false explicitly instead of toggling it, so an outside tap
        // can only close the menu.
        ExposedDropdownMenu(
            modifier = Modifier.background(colorResource(id = R.color.deepOceanBlue)),
            expanded = isExpanded,
            onDismissRequest = { isExpanded = false },
        ) {
            // Picking an option reports it and then closes the menu. The selection is not stored
            // here, so the caller must pass the new value back as selected. An empty options list
            // gives an empty menu.
            options.forEach { selectionOption ->
                DropdownMenuItem(onClick = {
                    onOptionSelected(selectionOption)
                    isExpanded = false
                }) {
                    // Uses the same optionLabel as the field, so the menu entry and the shown
                    // selection read the same.
                    Text(text = optionLabel(selectionOption), style = MaterialTheme.typography.body2)
                }
            }
        }
    }
}

@Composable
fun EditProfileScreen(
    viewModel: EditProfileViewModel,
    onBackPressed: () -> Unit,
    onChangePasswordClicked: (changePasswordUrl: String) -> Unit
) {
    // Collects on Dispatchers.Main.immediate, so updates emitted on the main thread are applied
    // without waiting for a dispatch.
    val contentState by viewModel.state.collectAsState(context = Dispatchers.Main.immediate)
    // True only when the outer state is a success and its saveState also yields a non-null success
    // value.
    val isSaved = contentState.successOrNull()?.saveState?.successOrNull() != null
    EditProfileContent(
        state = contentState,
        onBackPressed = onBackPressed,
        onSaveClicked = viewModel::onSave,
        onRetryFetchClicked = viewModel::retryFetchClicked,
        onRetrySaveClicked = viewModel::retrySaveClicked,
        onFirstNameUpdated = viewModel::onFirstNameChanged,
        onLastNameUpdated = viewModel::onLastNameChanged,
        onGenderUpdated = viewModel::onGenderSelected,
        onCountryUpdated = viewModel::onCountrySelected,
        onChangePasswordClicked = onChangePasswordClicked,
        onDismissPasswordReset = viewModel::refreshProfile
    )
    if (isSaved) {
        // Keyed on Unit, the effect starts each time this branch enters composition and calls
        // onBackPressed once there; it is not restarted while isSaved stays true.
        LaunchedEffect(Unit) {
            onBackPressed()
        }
    }
}

/**
 * Written as an extension on State, so fields such as genderOptions, saveState, changePasswordUrl
 * and passwordReset are read directly.
 */
@Composable
private fun EditProfileViewModel.State.EditProfileSuccessContent(
    onRetrySaveClicked: () -> Unit,
    onFirstNameUpdated: (String) -> Unit,
    onLastNameUpdated: (String) -> Unit,
    onGenderUpdated: (Gender) -> Unit,
    onCountryUpdated: (Country) -> Unit,
    onChangePasswordClicked: (changePasswordUrl: String) -> Unit,
    onDismissPasswordReset: () -> Unit,
) {
    val currentState = currentFields
    // The context is needed because optionLabel is not a composable lambda, so stringResource
    // cannot be called inside it.
    val context = LocalContext.current

    // The Box lets the error dialog and the password banner draw on top of the scrolling form.
    Box {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {

            Text(
                text = stringResource(id = R.string.screens_content_edit_profile_title).uppercase(),
                modifier = Modifier.padding(top = 24.dp),
                color = colorResource(id = R.color.white),
                style = MaterialTheme.typography.h2
            )

            // With enabled = true and no trailing icon, this field shows no icon.
            EditProfileTextField(
                value = currentState.firstName,
                onValueChange = onFirstNameUpdated,
                label = stringResource(id = R.string.screens_content_edit_profile_first_name),
                enabled = true
            )

            EditProfileTextField(
                value = currentState.lastName,
                onValueChange = onLastNameUpdated,
                label = stringResource(id = R.string.screens_content_edit_profile_last_name),
                enabled = true
            )

            // Gender labels come from each option's getReadableStringId() string resource,
            // resolved through the captured context.
            EditProfileDropDown(
                hint = stringResource(id = R.string.screens_content_edit_profile_gender),
                options = genderOptions,
                selected = currentState.gender,
                onOptionSelected = onGenderUpdated,
                optionLabel = { context.getString(it.getReadableStringId()) }
            )

            // Country entries are labelled with their name property as is.
            EditProfileDropDown(
                hint = stringResource(id = R.string.screens_content_edit_profile_country),
                options = countryOptions,
                selected = currentState.country,
                onOptionSelected = onCountryUpdated,
                optionLabel = { it.name }
            )

            // Email and birth date are display-only: enabled = false disables the field, makes it
            // show the edit icon, and input is dropped by the empty onValueChange.
            EditProfileTextField(
                value = currentState.email,
                onValueChange = { },
                label = stringResource(id = R.string.screens_content_edit_profile_email),
                enabled = false
            )

            EditProfileTextField(
                value = currentState.dateOfBirth,
                onValueChange = { },
                label = stringResource(id = R.string.screens_content_edit_profile_dob),
                enabled = false
            )

            // Passes the changePasswordUrl taken from the current state to the callback.
            SecondaryContentButton(
                onClicked = {
                    onChangePasswordClicked(changePasswordUrl)
                }, content = {
                    Icon(imageVector = Icons.Default.Lock, contentDescription = null)
                }
            )
        }

        // The dialog is shown on every composition in which saveState is a Failure. Its cancel
        // handler leaves the state unchanged, and the primary button calls the retry-save
        // callback.
        if (saveState is ApiResponse.Failure) {
            showCancellableDialog(
                titleText = stringResource(id = R.string.error_dialog_title),
                bodyText = stringResource(id = R.string.screens_content_edit_profile_error_dialog_body),
                primaryButtonText = stringResource(id = R.string.error_dialog_button),
                primaryButtonOnClick = onRetrySaveClicked,
                onCancel = { },
                subtitleText = (saveState as ApiResponse.Failure).errorObject.stackTraceToString().take(400)
            )
        }

        // Dismissing the banner calls onDismissPasswordReset, which EditProfileScreen wires to
        // viewModel.refreshProfile.
        if (passwordReset) {
            InfoBanner(
                messageId = R.string.screens_content_settings_password_updated,
                iconId = R.drawable.ic_tick,
                onDismissDialog = { onDismissPasswordReset() }
            )
        }
    }
}

@Composable
private fun EditProfileTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    enabled: Boolean = true,
    trailingIcon: @Composable (() -> Unit)? = null
) {
    // onClearText is null and isDisabled is the inverse of enabled. A trailing icon passed in by
    // the caller always takes priority over the default choice below.
    CustomTextField(
        value = value,
        onValueChange = onValueChange,
        onClearText = null,
        hint = label,
        modifier = Modifier.fillMaxWidth(),
        isDisabled = !enabled,
        // Without an explicit trailing icon, fields passed enabled = false show the edit icon
        trailingIcon = trailingIcon ?: if (!enabled) {
            @Composable { Icon(imageVector = Icons.Default.Edit, contentDescription = null) }
        } else {
            null
        }
    )
}
