/*
 * Draws the landing layout inside the shared scaffold: a logo centred in a full-size box, with two
 * stacked buttons pinned to the bottom. It holds no state. Taps go straight to the two callbacks
 * passed in, so the caller decides what register and login do.
 */
package com.draravel.secondscreen.ui.screens.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.onboarding2.LandingLambdas
import app.ui.composables.DraraVelScaffold
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.components.controls.PrimaryButton
import com.draravel.secondscreen.ui.components.controls.SecondaryButton

@Composable
fun LandingScreen(
    onRegisterClicked: () -> Unit,
    onLoginClicked: () -> Unit
) {
    // The header content comes from the shared LandingLambdas object, not from this function's
    // parameters.
    DraraVelScaffold(
        headerContent = LandingLambdas.landingContent,
        content = {
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                // With a null contentDescription the logo is treated as decorative, so
                // accessibility services do not announce it.
                Image(
                    modifier = Modifier.align(Alignment.Center),
                    painter = painterResource(R.drawable.ic_draravel_logo_landing),
                    contentDescription = null
                )

                // Drawn after the image in the same Box, the column sits on top of the logo
                // wherever they overlap. Its 40dp bottom padding lifts the buttons off the screen
                // edge, and 20dp separates them.
                Column(
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            end = 16.dp,
                            bottom = 40.dp
                        )
                        .align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                ) {
                    // Register is the primary action and is placed above login.
                    PrimaryButton(
                        text = stringResource(R.string.screens_content_landing_register),
                        onClick = onRegisterClicked
                    )

                    SecondaryButton(
                        text = stringResource(R.string.screens_content_landing_login),
                        onClick = onLoginClicked
                    )
                }
            }
        }
    )
}
