/*
 * Renders the login screen. LoginScreen collects the view model's state and passes it down to the
 * stateless LoginScreenContent, together with the view model's setters and its login call.
 * LoginScreenContent draws the form, the docked button and any dialogs. User edits go up through
 * the callbacks into the view model, and the new state comes back through the collected state.
 * When the login request becomes a Success carrying a Boolean, LoginScreen navigates to onboarding
 * if the value is true and to home otherwise.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.login

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import com.draravel.secondscreen.R
import app.login.LoginViewModel.State as LoginState
import app.result.ApiResponse
import app.result.successOrNull

import app.ui.composables.CustomTextField
import app.ui.composables.ObscurableTextField
import app.ui.composables.DockedButtonScaffold
import app.ui.composables.SelfDismissingErrorDialog
import app.ui.composables.ValidationDialog

import kotlinx.coroutines.Dispatchers

@Composable
internal fun LoginScreen(
    viewModel: LoginViewModel,
    navigateToHome: () -> Unit,
    navigateToForgotPassword: () -> Unit,
    navigateBack: () -> Unit,
    navigateToOnboarding: () -> Unit
) {
    // Collecting on Dispatchers.Main.immediate lets state updates emitted on the main thread reach
    // the composition without waiting for an extra dispatch.
    val loginState by viewModel.state.collectAsState(Dispatchers.Main.immediate)

    // Both the Next button and the keyboard Done action call viewModel::login. Dismissing each
    // dialog clears its own error in the view model: the error dialog clears the email error and
    // the validation dialog clears the password error.
    LoginScreenContent(
        state = loginState,
        onForgotPasswordClicked = navigateToForgotPassword,
        onNextClicked = viewModel::login,
        onEmailChanged = viewModel::setEmail,
        onPasswordChanged = viewModel::setPassword,
        onDonePressed = viewModel::login,
        onDismissDialog = viewModel::clearEmailError,
        onDismissValidationDialog = viewModel::clearPasswordError,
        navigateBack = navigateBack
    )

    // Only a Success response triggers navigation, and any other response keeps the form on
    // screen.
    if (loginState.loginRequest is ApiResponse.Success) {
        // A successful login tells whether onboarding still has to be shown
        val isOnboardingRequired = (loginState.loginRequest as ApiResponse.Success<Boolean>).successOrNull()!!
        if (isOnboardingRequired) {
            // A LaunchedEffect keyed on Unit runs once when this branch enters the composition,
            // not on every recomposition, so repeated emissions of the same Success state do not
            // navigate again.
            LaunchedEffect(Unit) {
                navigateToOnboarding()
            }
        } else {
            LaunchedEffect(Unit) {
                navigateToHome()
            }
        }
    }
}

@Composable
internal fun LoginScreenContent(
    state: LoginState,
    onForgotPasswordClicked: () -> Unit,
    onNextClicked: () -> Unit,
    onEmailChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onDonePressed: () -> Unit,
    onDismissDialog: () -> Unit,
    onDismissValidationDialog: () -> Unit,
    navigateBack: () -> Unit
) {
    // The button reads "Loading..." whenever the request is Idle, and shows the localized Next
    // label for every other response.
    val buttonText = if (state.loginRequest is ApiResponse.Idle) {
        "Loading..."
    } else stringResource(R.string.common_next_button)
    // The docked button is enabled only while state.isValid is true, so an invalid form cannot
    // start a login from the button.
    DockedButtonScaffold(
        text = buttonText,
        isEnabled = state.isValid,
        onClick = onNextClicked,
        topBar = {},
        content = {
            Box {
                Column(modifier = Modifier.fillMaxWidth()) {
                    IconButton(onClick = navigateBack) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(
                            text = stringResource(R.string.screens_content_login_title),
                            color = colorResource(R.color.white),
                            style = MaterialTheme.typography.h2
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // The clear action sends an empty string through onEmailChanged, so
                        // clearing goes through the same view model setter as typing. The email
                        // autofill type lets the system offer saved addresses.
                        CustomTextField(
                            state.emailText,
                            onEmailChanged,
                            { onEmailChanged("") },
                            stringResource(R.string.screens_content_login_email_hint),
                            modifier = Modifier.fillMaxWidth(),
                            autofillTypes = listOf(AutofillType.EmailAddress)
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // Pressing Done on the keyboard in the password field calls onDonePressed,
                        // which LoginScreen wires to the same login call as the Next button.
                        ObscurableTextField(
                            value = state.passwordText,
                            onValueChange = onPasswordChanged,
                            onClearText = { onPasswordChanged("") },
                            hint = stringResource(R.string.screens_content_login_password_hint),
                            onDone = onDonePressed
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                        Row {
                            // The weighted spacer takes all free width, which pushes the
                            // forgot-password link to the end of the row.
                            Spacer(modifier = Modifier.weight(1f))
                            Text(
                                text = stringResource(R.string.screens_content_login_forgot_password),
                                modifier = Modifier.clickable(onClick = onForgotPasswordClicked),
                                color = colorResource(R.color.newWaveBlue),
                                style = MaterialTheme.typography.body2
                            )
                        }
                    }
                }
                // The dialogs are placed after the Column inside the Box, so they are drawn on top
                // of the form.
                if (state.validationState != null) {
                    ValidationDialog(state.validationState, onDismissValidationDialog)
                }
                // errorObj is null unless the request is a Failure. The dialog receives it either
                // way, along with onNextClicked and the dismiss callback.
                val errorObj = (state.loginRequest as? ApiResponse.Failure)?.errorObject
                SelfDismissingErrorDialog(errorObj, onNextClicked, onDismissDialog)
            }
        }
    )
}
