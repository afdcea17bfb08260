/*
 * Shows a team picker that loads its state from SelectTeamViewModel and lets the user swipe a
 * carousel of teams, then save either the focused team or a general choice. SelectTeamScreen
 * collects the view model's state and passes it to SelectTeamContent, which wraps the loaded data
 * in FetchableContentContainer, with retry bound to fetchProfile. Carousel page changes update the
 * focused team, both buttons call setFavouriteTeamId, and a save failure opens a dialog whose
 * cancel calls resetState. Once the nested save state succeeds, the screen moves forward during
 * onboarding or navigates up otherwise.
 */
package com.draravel.secondscreen.ui.screens.content.settings.selectteam

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseComposeFragment
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.components.controls.PrimaryButton
import com.draravel.secondscreen.ui.components.controls.SecondaryButton
import app.ui.composables.FetchableContentContainer
import app.ui.composables.Carousel
import app.ui.composables.DraraVelScaffold
import dialogs.showCancellableDialog
import app.selectteam.SelectTeamFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.result.ApiResponse
import app.result.successOrNull
import java.util.Locale

/**
 * Hosts the Compose screen in a fragment so that navigation can go through the fragment's
 * NavController and navigation arguments.
 */
class SelectTeamFragment : BaseComposeFragment() {

    /**
     * Resolved through Koin on first access; the carousel below also calls it directly instead of
     * using the screen's parameter.
     */
    private val viewModel by viewModel<SelectTeamViewModel>()
    /**
     * Only isOnboarding is read, and it decides both whether the back arrow is shown and where a
     * successful save leads.
     */
    private val args by navArgs<SelectTeamFragmentArgs>()

    @Composable
    override fun Contents() {

        SelectTeamScreen(viewModel, onBackPressed = { findNavController().navigateUp() })
    }

    @Composable
    fun SelectTeamScreen(viewModel: SelectTeamViewModel, onBackPressed: () -> Unit) {
        // collectAsState recomposes this function each time the view model emits a new state.
        val result by viewModel.state.collectAsState()
        val successResult = result.successOrNull()
        // True only when the outer fetch succeeded and its nested saveState is also a success; a
        // null at either level gives false.
        val saved = successResult?.saveState?.successOrNull() != null
        SelectTeamContent(
            state = result,
            onBackPressed = { findNavController().navigateUp() },
            retryInitialFetch = viewModel::fetchProfile,
            onTeamSelected = viewModel::setFavouriteTeamId,
            onSaveErrorDismissed = viewModel::resetState
        )

        if (saved) {
            // With Unit as key, the effect runs once each time the saved branch enters
            // composition, so recompositions while saved stays true do not navigate again.
            LaunchedEffect(key1 = Unit) {
                // During onboarding, a successful save moves forward with onboardingSuccess =
                // true; outside onboarding it only goes back.
                if (args.isOnboarding) {
                    findNavController().navigate(
                        SelectTeamDirections.create(isOnboarding = true, onboardingSuccess = true)
                    )
                } else {
                    onBackPressed()
                }
            }
        }
    }

    @Composable
    fun SelectTeamContent(
        state: ApiResponse<SelectTeamViewModel.State, Throwable>,
        onBackPressed: () -> Unit,
        retryInitialFetch: () -> Unit,
        onTeamSelected: (generateFave: Boolean) -> Unit,
        onSaveErrorDismissed: () -> Unit
    ) {
        DraraVelScaffold(
            settingsIconContent = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_settings),
                    contentDescription = null
                )
            }
        ) {
            Column(
                modifier = Modifier.padding(top = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Outside onboarding, a back arrow is offered; during onboarding, none is shown.
                if (!args.isOnboarding) {
                    IconButton(onClick = onBackPressed) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_left_arrow),
                            contentDescription = null
                        )
                    }
                }
                // The trailing lambda receives the unwrapped State; loading and failure of the
                // initial fetch are shown by the container, which receives the retry and back
                // callbacks.
                FetchableContentContainer(state, retryInitialFetch, onBackPressed) { data ->
                    Box {
                        Column {
                            // Locale.ROOT makes the upper-casing independent of the device
                            // language.
                            Text(
                                text = stringResource(id = R.string.onboarding_screen_team_title)
                                    .uppercase(
                                        Locale.ROOT
                                    ),
                                modifier = Modifier
                                    .padding(horizontal = 16.dp)
                                    .padding(bottom = 8.dp),
                                color = colorResource(id = R.color.white),
                                fontSize = 28.sp,
                                style = MaterialTheme.typography.h3
                            )
                            // weight(1f) gives the carousel all vertical space left in the Column
                            // after the title and both buttons.
                            SelectTeamCarousel(data, Modifier.weight(1f))
                            // The label embeds the focused team's name, so it follows the carousel
                            // as the user swipes; true marks the specific-team choice.
                            PrimaryButton(
                                text = stringResource(
                                    id = R.string.screens_content_settings_fave_team_button_specific,
                                    data.focussedTeam.name
                                ).uppercase(Locale.ROOT),
                                modifier = Modifier.padding(horizontal = 16.dp),
                                loading = data.saveState is ApiResponse.Idle,
                                onClick = { onTeamSelected(true) }
                            )
                            // Passes false for the general choice, and is disabled in the same
                            // Idle save state in which the primary button shows its loading
                            // indicator.
                            SecondaryButton(
                                stringResource(id = R.string.screens_content_settings_fave_team_button_general).uppercase(
                                    Locale.ROOT
                                ),
                                modifier = Modifier
                                    .padding(top = 16.dp)
                                    .padding(horizontal = 16.dp),
                                enabled = data.saveState !is ApiResponse.Idle,
                                onClick = { onTeamSelected(false) }
                            )
                        }

                        // Drawn inside the Box on top of the column for as long as saveState stays
                        // a Failure; cancelling calls onSaveErrorDismissed, which the caller binds
                        // to resetState.
                        if (data.saveState is ApiResponse.Failure) {
                            showCancellableDialog(
                                titleText = stringResource(R.string.error_dialog_title),
                                bodyText = stringResource(R.string.screens_content_settings_fave_team_error_dialog_body),
                                primaryButtonText = stringResource(R.string.error_dialog_button),
                                primaryButtonOnClick = { onTeamSelected(data.saveState.errorObject) },
                                onCancel = onSaveErrorDismissed
                            )
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun SelectTeamCarousel(state: SelectTeamViewModel.State, modifier: Modifier = Modifier) {
        // indexOf compares with equals and returns -1 when selectedTeam is absent; for example,
        // teams [A, B, C] with selectedTeam B gives page 1.
        val initialIndex = state.teams.indexOf(state.selectedTeam)
        // Each page change calls setFocussedTeam, which in turn drives the team name shown on the
        // primary button.
        Carousel(
            data = state.teams,
            modifier = modifier,
            onPageChange = viewModel::setFocussedTeam,
            initialPage = initialIndex,
            contentPadding = PaddingValues(80.dp),
            pageForData = { team ->
                Text(text = team.name)
            }
        )
    }
}
