/*
 * Renders text inputs built on the Material outlined text field: a general CustomTextField, and
 * two wrappers that configure it for passwords and for redeem codes. CustomTextField holds no text
 * state; the caller owns the value and receives every edit through onValueChange, whether typed,
 * cleared or autofilled. Trailing content goes through EndIcons, which shows nothing while the
 * value is empty, so any caller's trailing icon follows the same rule. RedeemCodeTextField gets
 * its field focus from CustomTextField's onFocusChanged callback and uses it to style the submit
 * button's border so the two read as one control.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package app.ui.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import activities2.ActivitiesViewModel
import app.result.ApiResponse
import app.home.ui.DraraVelLoadingSpinner
import app.ui.util.autofillModifier
import com.draravel.secondscreen.R

@Composable
fun CustomTextField(
    value: String,
    onValueChange: (String) -> Unit,
    onClearText: (() -> Unit)?,
    hint: String,
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.small,
    isError: Boolean = false,
    showHint: Boolean = true,
    requestFocus: Boolean = false,
    isDisabled: Boolean = false,
    onDone: (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    keyboardType: KeyboardType = KeyboardType.Text,
    autofillTypes: List<AutofillType> = emptyList(),
    onFocusChanged: (FocusState) -> Unit = {},
    trailingIcon: @Composable (() -> Unit)? = null,
) {

    // The requester is attached to the text field through textFieldModifier and is used only by
    // the LaunchedEffect at the bottom when requestFocus is true.
    val focusRequester = FocusRequester()
    val focusManager = LocalFocusManager.current

    Column(modifier = modifier) {

        // The hint moves above the field as a label once text has been entered
        if (showHint) {
            // Inside the Column this uses the column-scoped default animation, so the label row
            // grows and shrinks the column's height rather than reserving space while the value is
            // empty.
            AnimatedVisibility(
                visible = value.isNotEmpty(),
            ) {
                Text(
                    text = hint.uppercase(),
                    modifier = Modifier.padding(bottom = 6.dp),
                    color = colorResource(R.color.white),
                    style = MaterialTheme.typography.h1
                )
            }
        }
        val white = colorResource(R.color.white)
        val inactive = colorResource(R.color.inactive)
        // In error state the focused border turns red, while the typed text stays white because
        // textColor below is always white.
        val contentColor = if (isError) colorResource(R.color.errorRed) else colorResource(R.color.white)
        // Unfocused border colour: red in error state, otherwise the inactive colour.
        val indicatorColor = if (isError) colorResource(R.color.errorRed) else colorResource(R.color.inactive)
        val labelColor = colorResource(R.color.white)
        val primary = colorResource(R.color.newWaveBlue)
        val textFieldModifier = Modifier
            .fillMaxWidth()
            .onFocusChanged(onFocusChanged)
            .focusRequester(focusRequester)
            .autofillModifier(autofillTypes) { onValueChange(it) }
        // When disabled, text and border use explicit disabled colours matching the enabled look,
        // so the field keeps white text instead of the library's faded defaults. The enabled
        // branch leaves the disabled colours at their defaults, which are never shown because
        // enabled is then true.
        val colors = if (isDisabled) {
            TextFieldDefaults.outlinedTextFieldColors(
                textColor = white,
                disabledTextColor = white,
                cursorColor = primary,
                focusedBorderColor = contentColor,
                unfocusedBorderColor = indicatorColor,
                disabledBorderColor = indicatorColor,
                focusedLabelColor = labelColor,
                disabledLabelColor = MaterialTheme.colors.primaryVariant.copy(alpha = ContentAlpha.medium),
                placeholderColor = inactive
            )
        } else {
            TextFieldDefaults.outlinedTextFieldColors(
                textColor = white,
                cursorColor = primary,
                focusedBorderColor = contentColor,
                unfocusedBorderColor = indicatorColor,
                focusedLabelColor = labelColor,
                placeholderColor = inactive
            )
        }
        val keyboardOptions = KeyboardOptions(
            capitalization = capitalization,
            keyboardType = keyboardType,
            imeAction = if (onDone != null) ImeAction.Done else ImeAction.Next
        )
        val keyboardActions = KeyboardActions(
            onDone = { onDone?.invoke() },
            onNext = { focusManager.moveFocus(FocusDirection.Down) }
        )

        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = textFieldModifier,
            enabled = !isDisabled,
            placeholder = {
                Text(
                    text = hint,
                    style = MaterialTheme.typography.body2
                )
            },
            trailingIcon = {
                EndIcons(
                    showEndIcons = value.isNotEmpty(),
                    trailingIcon = trailingIcon,
                    onClearText = if (onClearText == null || isDisabled) null else onClearText
                )
            },
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            maxLines = 1,
            shape = shape,
            colors = colors,
        )
    }

    if (requestFocus) {
        // LaunchedEffect keyed on Unit runs once for as long as this branch stays in composition,
        // so focus is requested when the field first appears and not on every recomposition.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }

}

@Composable
private fun EndIcons(
    showEndIcons: Boolean,
    trailingIcon: @Composable (() -> Unit)?,
    onClearText: (() -> Unit)?
) {

    // The fixed 40dp box keeps the trailing slot the same height whether the icons are shown or
    // faded out, so the field does not change size as text comes and goes.
    Box(modifier = Modifier.height(40.dp), contentAlignment = Alignment.Center) {
        AnimatedVisibility(
            visible = showEndIcons,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Row {
                // The caller's icon comes first, then the clear button. Both sit inside the same
                // AnimatedVisibility, so with an empty value neither is shown.
                trailingIcon?.invoke()
                onClearText?.let {
                    IconButton(onClick = onClearText) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_close),
                            contentDescription = null,
                            tint = MaterialTheme.colors.onBackground.copy(alpha = 0.5f)
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun ObscurableTextField(
    value: String,
    onValueChange: (String) -> Unit,
    onClearText: () -> Unit,
    hint: String,
    modifier: Modifier = Modifier,
    onDone: (() -> Unit)? = null,
) {
    // rememberSaveable keeps the reveal toggle across configuration changes; it starts hidden on
    // first composition.
    val passwordVisible = rememberSaveable { mutableStateOf(false) }
    CustomTextField(
        value = value,
        onValueChange = onValueChange,
        onClearText = onClearText,
        hint = hint,
        modifier = modifier.fillMaxWidth(),
        onDone = onDone,
        visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardType = KeyboardType.Password,
        trailingIcon = {
            IconButton(
                onClick = { passwordVisible.value = !passwordVisible.value }
            ) {
                // The icon and its content description follow the current toggle state: while the
                // text is visible they offer to hide it, and while it is masked they offer to show
                // it.
                val icon = painterResource(if (passwordVisible.value) R.drawable.ic_eye_closed else R.drawable.ic_eye_open)
                Icon(
                    painter = icon,
                    contentDescription = stringResource(if (passwordVisible.value) R.string.screens_content_hide_password_content_description else R.string.screens_content_show_password_content_description),
                    tint = colorResource(R.color.white)
                )
            }
        },
    )
}

@Composable
fun RedeemCodeTextField(
    state: ActivitiesViewModel.State.SuccessState,
    onValueChange: (String) -> Unit,
    onClearText: () -> Unit,
    hint: String,
    onSubmitClicked: () -> Unit,
    enabled: Boolean
) {
    val value = state.redeemCodeValue
    // Plain remember, set only by the text field's onFocusChanged callback below, so after a
    // configuration change it starts false until the field reports focus again.
    val isFocused = remember { mutableStateOf(false) }

    val borderWidth: Dp = if (isFocused.value) 2.dp else 1.dp

    val isErrorState = state.redeemState is ApiResponse.Failure<*>

    // Error takes precedence over focus: a failed redeem gives a red border even while focused;
    // otherwise focused is white and unfocused is inactive. For example, focused with no failure
    // gives a 2dp white border.
    val borderColor = colorResource(if (isErrorState) R.color.errorRed else if (isFocused.value) R.color.white else R.color.inactive)

    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
        ) {
            // The hint label row is turned off, and capitalization is set to Characters so the
            // keyboard suggests upper case. The keyboard does not force it, so onValueChange can
            // still receive lower-case text.
            CustomTextField(
                value = value,
                onValueChange = onValueChange,
                onClearText = onClearText,
                hint = hint,
                modifier = Modifier.weight(1f),
                shape = RectangleShape,
                isError = isErrorState,
                showHint = false,
                capitalization = KeyboardCapitalization.Characters,
                onFocusChanged = { isFocused.value = it.isFocused },
            )
            Button(
                onClick = onSubmitClicked,
                modifier = Modifier
                    .offset(x = (-2).dp)
                    .width(48.dp)
                    .fillMaxHeight(),
                enabled = enabled,
                shape = RectangleShape,
                border = BorderStroke(borderWidth, borderColor),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.superchargeRed),
                    disabledBackgroundColor = colorResource(R.color.inactive)
                ),
                contentPadding = PaddingValues(0.dp),
            ) {
                // A spinner while the code is being redeemed, otherwise the submit chevron
                when (state.redeemState) {
                    // The when is a statement, so the else branch draws nothing for any other
                    // redeemState and leaves the button empty.
                    ApiResponse.Idle -> DraraVelLoadingSpinner(Modifier.size(24.dp))
                    is ApiResponse.Success<*>, is ApiResponse.Failure<*>, null -> Image(
                        painter = painterResource(R.drawable.chevron_btn),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                    else -> {}
                }
            }
        }
        // The error text depends only on the redeem response being a Failure, the same test that
        // turns the field and button borders red.
        if (isErrorState) {
            Text(
                text = stringResource(R.string.activities_redeem_code_error),
                modifier = Modifier.padding(top = 6.dp),
                color = colorResource(R.color.errorRed),
                fontSize = 15.sp,
                style = MaterialTheme.typography.body2
            )
        }
    }
}
