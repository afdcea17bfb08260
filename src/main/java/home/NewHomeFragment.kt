/*
 * Shows the home screen in Compose, built from the HomeViewModel uiState: loyalty header and
 * points, an optional alert, the next race, the leaderboard and a biometrics prompt. Data is
 * fetched in onViewCreated, and again each time onHiddenChanged reports the fragment shown. The
 * state goes from HomeScreen through HomeContent, which wraps it in FetchableContentContainer with
 * a retry, to HomeSuccessContent. User actions go back to the view model, or up to the nearest
 * ContentTabListener to switch tabs. onResume asks for notification permission on Android 13 and
 * later whenever checkAndMarkHomeSeen returns true.
 */
package home

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.content.ContentTabListener
import app.content.VisibilityAwareFragment
import app.home.TabsViewModel
import app.home.ui.HomeAlertComponent
import app.home.ui.LeaderboardComponent
import app.home.ui.NextRaceComponent
import app.result.ApiResponse
import app.ui.composables.FetchableContentContainer
import app.ui.composables.HomeHeaderView
import app.ui.composables.PointsInfoBottomSheet
import app.ui.composables.PointsOverviewComponent
import app.ui.util.navigateWithDirections
import app.ui.util.openUrl
import app.ui.util.setContentInLifecycle
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.screens.content.ContentDirections
import com.draravel.secondscreen.ui.screens.content.ContentTab
import dialogs.showDialog
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewHomeFragment : VisibilityAwareFragment() {

    /**
     * Koin viewModel() scopes this instance to the fragment, while sharedViewModel() gives the
     * instance shared with the host activity, so tabBarVisible changes reach other screens.
     */
    private val viewModel: HomeViewModel by viewModel()
    private val sharedViewModel: TabsViewModel by sharedViewModel()

    /**
     * The launcher is registered in a field initializer because registerForActivityResult must be
     * called before the fragment is created; a denial is ignored, so the screen behaves the same
     * either way.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // Ignore result
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = ComposeView(inflater.context).apply {
        setContentInLifecycle {
            Contents()
        }
    }

    /**
     * Show and hide transactions change only the hidden flag and do not re-run onResume or
     * onViewCreated, so this is where data is reloaded when the fragment is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel.refreshData()
        }
    }

    @Composable
    fun Contents() {
        // Leaderboard clicks make the tab bar visible, then walk up parentFragment to the first
        // fragment that is a ContentTabListener and not being removed. For the chain this → A (not
        // a listener) → B (listener, removing) → C (listener), C gets RACES. With no match it
        // falls back to the activity if not destroyed, and if that is not a listener the as? cast
        // gives null and the click does nothing.
        HomeScreen(
            viewModel = viewModel,
            onOpenUrl = { url -> requireActivity().openUrl(url) },
            onLeaderboardClicked = {
                sharedViewModel.tabBarVisible.value = true
                // Nearest parent fragment acting as tab listener, else the activity
                var parent: Fragment? = parentFragment
                while (parent != null && !(parent is ContentTabListener && !parent.isRemoving)) {
                    parent = parent.parentFragment
                }
                val listener = (parent ?: activity?.takeUnless { it.isDestroyed }) as? ContentTabListener
                listener?.onTabSelected(ContentTab.RACES)
            },
        )
    }

    override fun onResume() {
        super.onResume()
        // Only a true result from checkAndMarkHomeSeen triggers the request, and below API 33
        // POST_NOTIFICATIONS is not a runtime permission, so no prompt is shown there.
        if (viewModel.checkAndMarkHomeSeen()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * onViewCreated runs again whenever the view is recreated, for example on return from the back
     * stack, so onboarding is marked seen and data reloaded each time.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.markOnboardingSeen()
        viewModel.refreshData()
    }

    /**
     * collectAsState turns uiState into Compose state, so each emission recomposes the tree below;
     * the same onOpenUrl serves both ticket buying and alert clicks.
     */
    @Composable
    fun HomeScreen(
        viewModel: HomeViewModel,
        onOpenUrl: (String) -> Unit,
        onLeaderboardClicked: () -> Unit,
    ) {
        val state by viewModel.uiState.collectAsState()

        HomeContent(
            state = state,
            onRetryClicked = viewModel::refreshData,
            onBuyTicketsPressed = onOpenUrl,
            onLeaderboardClicked = onLeaderboardClicked,
            onAlertClicked = onOpenUrl,
            onAlertCleared = viewModel::dismissAlert,
            onEnableBiometricsDialog = viewModel::setBiometricsEnabled,
        )
    }

    /**
     * The content lambda of FetchableContentContainer receives the unwrapped HomeViewModel.State,
     * and only that value reaches HomeSuccessContent; retry is routed back to refreshData.
     */
    @Composable
    fun HomeContent(
        state: ApiResponse<HomeViewModel.State, Throwable>,
        onRetryClicked: () -> Unit,
        onBuyTicketsPressed: (String) -> Unit,
        onLeaderboardClicked: () -> Unit,
        onAlertClicked: (String) -> Unit,
        onAlertCleared: (String) -> Unit,
        onEnableBiometricsDialog: (Boolean) -> Unit,
    ) {
        FetchableContentContainer(
            state = state,
            onRetryClicked = onRetryClicked,
        ) { successData ->

            HomeSuccessContent(
                state = successData,
                onBuyTicketsPressed = onBuyTicketsPressed,
                onAlertClicked = onAlertClicked,
                onAlertCleared = onAlertCleared,
                onLeaderboardClicked = onLeaderboardClicked,
                onEnableBiometricsDialog = onEnableBiometricsDialog,
            )
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun HomeSuccessContent(
        state: HomeViewModel.State,
        onBuyTicketsPressed: (String) -> Unit,
        onLeaderboardClicked: () -> Unit,
        onAlertClicked: (String) -> Unit,
        onAlertCleared: (String) -> Unit,
        onEnableBiometricsDialog: (Boolean) -> Unit,
    ) {
        // The sheet starts hidden, and show and hide are suspend calls, so they run in a coroutine
        // scope tied to this composition.
        val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        val scope = rememberCoroutineScope()
        // The points info sheet sits over the whole screen behind a black scrim at 60% opacity,
        // and closing it from inside the sheet hides it through the same scope.
        ModalBottomSheetLayout(
            sheetContent = {
                PointsInfoBottomSheet(
                    onSheetClosed = {
                        scope.launch { sheetState.hide() }
                    },
                )
            },
            sheetState = sheetState,
            scrimColor = colorResource(id = R.color.black).copy(alpha = 0.6f),
        ) {
            // The header is 350dp tall and the list starts 225dp from the top, so the list covers
            // the header's bottom 125dp; the list is drawn later, so it sits on top.
            Box(
                modifier = Modifier
                    .background(colorResource(id = R.color.infoDialogBg)),
            ) {
                HomeHeaderView(
                    state.loyaltyState,
                    Modifier
                        .height(350.dp)
                        .align(Alignment.TopCenter),
                ) {
                    // The header's click navigates from homeFragment to settings; if toolbarHost
                    // is null the safe call skips navigation.
                    toolbarHost?.navigateWithDirections(
                        R.id.homeFragment,
                        ContentDirections.settings(),
                    )
                }
                LazyColumn(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 225.dp),
                ) {
                    // The alert row exists only when an alert is present; if its url is null,
                    // onAlertClicked is passed as null rather than a lambda, and clearing passes
                    // the alert id to dismissAlert.
                    if (state.alert != null) {
                        item(
                            key = "alert",
                            content = {
                                HomeAlertComponent(
                                    alert = state.alert,
                                    onAlertClicked = state.alert.url?.let { url ->
                                        { onAlertClicked(url) }
                                    },
                                    modifier = Modifier
                                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                                        .align(Alignment.TopCenter),
                                    onAlertCleared = {
                                        onAlertCleared(state.alert.id)
                                    },
                                )
                            },
                        )
                    }

                    // The points row is always shown. Info opens the bottom sheet, and redeem uses
                    // the same parent walk as the leaderboard click but selects REWARDS and does
                    // not touch the tab bar.
                    item(
                        key = "points",
                        content = {
                            PointsOverviewComponent(
                                state = state.loyaltyState.pointsOverviewState,
                                infoOnClick = {
                                    scope.launch { sheetState.show() }
                                },
                                redeemBtnOnClick = {
                                    // Nearest parent fragment acting as tab listener, else the activity
                                    var parent: Fragment? = parentFragment
                                    while (parent != null && !(parent is ContentTabListener && !parent.isRemoving)) {
                                        parent = parent.parentFragment
                                    }
                                    val listener =
                                        (parent ?: activity?.takeUnless { it.isDestroyed }) as? ContentTabListener
                                    listener?.onTabSelected(ContentTab.REWARDS)
                                },
                            )
                        },
                    )

                    // The next race row is added only when nextRaceState is non-null, and its
                    // inner nextRaceState is what NextRaceComponent receives.
                    if (state.nextRaceState != null) {
                        item(
                            key = "nextRace",
                            content = {
                                NextRaceComponent(
                                    state = state.nextRaceState.nextRaceState,
                                    modifier = Modifier
                                        .padding(horizontal = 16.dp)
                                        .padding(top = 16.dp),
                                    onBuyTicketsPressed = onBuyTicketsPressed,
                                )
                            },
                        )
                    }

                    // The divider and leaderboard are added together, so the divider never appears
                    // without a leaderboard; the divider item has no key, unlike the named rows.
                    if (state.leaderboardState != null) {
                        item(
                            content = { HomeScreenDivider() },
                        )
                        item(
                            key = "leaderboard",
                            content = {
                                LeaderboardComponent(
                                    leaderboard = state.leaderboardState,
                                    modifier = Modifier
                                        .padding(horizontal = 16.dp),
                                    onClicked = onLeaderboardClicked,
                                )
                            },
                        )
                    }

                    // A fixed 16dp spacer ends the list so the last row does not touch the bottom
                    // edge.
                    item(
                        content = {
                            Spacer(modifier = Modifier.height(16.dp))
                        },
                    )
                }
            }
        }

        // The dialog stays up as long as showBiometricsDialog is true. Yes passes true and No passes
        // false to onEnableBiometricsDialog.
        if (state.showBiometricsDialog) {
            // showDialog is called on every recomposition while the flag holds, so closing it
            // depends on the view model clearing showBiometricsDialog after setBiometricsEnabled.
            showDialog(
                titleText = stringResource(id = R.string.screens_content_biometrics_dialog_title),
                bodyText = stringResource(id = R.string.screens_content_biometrics_dialog_description),
                primaryButtonText = stringResource(id = R.string.common_yes_button),
                primaryButtonOnClick = { onEnableBiometricsDialog(true) },
                secondaryButtonText = stringResource(id = R.string.common_no_button),
                secondaryButtonOnClick = { onEnableBiometricsDialog(false) },
            )
        }
        // Handle back button when bottom sheet is open
        BackHandler(sheetState.isVisible) {
            // The back handler is enabled only while the sheet is visible, so back closes the
            // sheet first; when the sheet is hidden, back falls through to normal handling.
            scope.launch { sheetState.hide() }
        }
    }

    @Composable
    @Suppress("UnusedPrivateMember") // Used in lazy lists
    private fun HomeScreenDivider() {
        // Gives a 1dp secondaryGrey line with 16dp side and 20dp vertical padding, placed between
        // the next race and leaderboard rows.
        TabRowDefaults.Divider(
            modifier = Modifier.padding(
                horizontal = 16.dp,
                vertical = 20.dp,
            ),
            thickness = 1.dp,
            color = colorResource(id = R.color.secondaryGrey),
        )
    }
}
