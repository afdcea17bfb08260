/*
 * Builds the rewards screen in Compose inside a fragment and wires it to a view model whose state
 * drives everything shown. The fragment creates a ComposeView, collects the current navigation
 * back stack entry and hands it, with the view model and callbacks, to RewardsScreen.
 * RewardsScreen shows a fetchable container whose loaded data feeds two tabs, rewards and history,
 * and handles a pending redemption success once the home destination is current. RewardsTabScreen
 * drives its tab row and pager from one shared pager state, measuring each tab label so the
 * indicator matches the text width. RewardsContent shows the balance above one horizontal carousel
 * per reward group, and each carousel marks rewards the balance cannot cover.
 */
package app.rewards

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import app.content.VisibilityAwareFragment
import app.loyalty.LoyaltyReward
import app.ui.composables.CurrentBalanceView
import app.ui.composables.DraraVelScaffold
import app.ui.composables.FetchableContentContainer
import app.ui.composables.RewardCard
import app.ui.util.customTabIndicatorOffset
import app.ui.util.navigateWithDirections
import app.ui.util.setContentInLifecycle
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.screens.content.ContentDirections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RewardsFragment : VisibilityAwareFragment() {

    /**
     * The fragment's resources are passed to the view model, which reads the category ids from
     * them.
     */
    private val viewModel: RewardsViewModel by viewModel { parametersOf(resources) }

    /**
     * Requests the data again, passing true, each time the base class reports that a child has
     * resumed.
     */
    override fun notifyChildResumed() {
        super.notifyChildResumed()
        viewModel.getData(true)
    }

    /**
     * The view is built from requireContext(), so it needs the fragment to be attached. All
     * content comes from the composition below, not from an XML layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContentInLifecycle {
                // The flow is collected with an initial value of null, so until it emits,
                // RewardsScreen gets no entry and treats the current destination as not home.
                val navEntry by toolbarHost!!.currentBackStackEntryFlow.collectAsState(initial = null)
                // The success callback first navigates to the reward success destination and then
                // asks the view model to refresh. The other two callbacks are passed straight
                // through as view model method references.
                RewardsScreen(
                    viewModel = viewModel,
                    entry = navEntry,
                    showSuccessDialog = {
                        toolbarHost?.navigate(ContentDirections.rewardSuccess())
                        viewModel.refresh()
                    },
                    onShowDownloadLinkError = viewModel::clearSuccessState,
                    onDownloadClicked = viewModel::downloadContentForRedemption,
                )
            }
        }

    @Composable
    fun RewardsScreen(
        viewModel: RewardsViewModel,
        entry: NavBackStackEntry?,
        showSuccessDialog: () -> Unit,
        onShowDownloadLinkError: () -> Unit,
        onDownloadClicked: (String, Context) -> Unit,
    ) {
        // State is collected with Dispatchers.Main.immediate as its context, so updates sent from
        // the main thread can reach the composition without an extra dispatch.
        val state by viewModel.state.collectAsState(Dispatchers.Main.immediate)
        val context = LocalContext.current
        DraraVelScaffold(
            headerContent = RewardsSingletons.settingsIconLambda
        ) {
            // Loading, error and retry are left to the container. Retry calls getData() with no
            // argument, unlike the resume and success paths, which pass true. The tab list is
            // rebuilt from successData on every recomposition of the loaded content.
            FetchableContentContainer(
                state = state.rewardsState,
                onRetryClicked = { viewModel.getData() }
            ) { successData ->
                RewardsTabScreen(
                    tabs = listOf(
                        TabItem(
                            titleId = R.string.rewards_tab_title,
                            screen = {
                                RewardsContent(
                                    successState = successData,
                                    onRewardClicked = {
                                        findNavController().navigateWithDirections(
                                            R.id.homeFragment,
                                            ContentDirections.rewardDetails(it.id)
                                        )
                                    }
                                )
                            }
                        ),
                        TabItem(
                            titleId = R.string.rewards_history_tab_title,
                            screen = {
                                RewardsHistory(
                                    rewardsHistory = successData.rewardsHistory,
                                    downloadError = successData.showDownloadLinkErrorForId,
                                    onShowDownloadLinkError = onShowDownloadLinkError,
                                    onDownloadClicked = { onDownloadClicked(it, context) }
                                )
                            }
                        )
                    )
                )
            }
            // This is false when the entry is still null or any other destination is on top, so
            // the success handling below runs only while home is current.
            val isHome = entry?.destination?.id == R.id.homeFragment
            if (isHome) {
                // The effect is keyed on the flag, so it restarts whenever the flag changes, and
                // it does nothing while the flag is false. If home stops being current and then
                // becomes current again while the flag is still true, the effect leaves and
                // re-enters composition and runs again.
                LaunchedEffect(state.showSuccessDialog) {
                    if (state.showSuccessDialog) {
                        viewModel.getData(true)
                        showSuccessDialog()
                    }
                }
            }
        }
    }

}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RewardsTabScreen(tabs: List<TabItem>) {
    // One pager state serves both the tab row's selected index and the pager's page. The page
    // count is read lazily from tabs.size.
    val tabPagerState = rememberPagerState { tabs.size }
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current
    // Measured width of each tab label, used to size the selected-tab indicator
    val tabWidths = remember {
        mutableStateListOf<Dp>().apply {
            repeat(tabs.size) { add(0.dp) }
        }
    }

    Column {
        // The indicator reads the width measured for the current page's label. That width goes
        // with the tab's position into customTabIndicatorOffset, so the indicator follows the
        // selected label.
        TabRow(
            selectedTabIndex = tabPagerState.currentPage,
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                    Modifier.customTabIndicatorOffset(
                        currentTabPosition = tabPositions[tabPagerState.currentPage],
                        tabWidth = tabWidths[tabPagerState.currentPage],
                    ),
                )
            },
            backgroundColor = colorResource(id = R.color.transparent),
            contentColor = colorResource(id = R.color.white),
            divider = {},
        ) {
            tabs.forEachIndexed { index, item ->
                Tab(
                    selected = index == tabPagerState.currentPage,
                    onClick = {
                        coroutineScope.launch {
                            // animateScrollToPage suspends, so it runs in the composition's
                            // coroutine scope. Changing the page also moves selectedTabIndex,
                            // because both read the same state.
                            tabPagerState.animateScrollToPage(index)
                        }
                    },
                    text = {
                        val textId = item.titleId
                        Text(
                            text = stringResource(textId),
                            fontSize = 15.sp,
                            style = MaterialTheme.typography.body1,
                            onTextLayout = { result ->
                                val size = with(density) { result.size.width.toDp() }
                                tabWidths[index] = size
                            },
                        )
                    },
                )
            }
        }
        HorizontalPager(
            state = tabPagerState,
            userScrollEnabled = false,
        ) { page ->
            // Each page renders the tab at the page index the pager passes in.
            // Page changes come only from tab clicks, because swiping is turned off above.
            tabs[page].screen()
        }
    }
}

@Composable
fun RewardsContent(
    successState: RewardsViewModel.SuccessState,
    onRewardClicked: (LoyaltyReward) -> Unit,
) {
    // The balance view stays fixed at the top, while the carousels below it scroll vertically in
    // their own column.
    Column(modifier = Modifier.fillMaxSize()) {
        Spacer(modifier = Modifier.height(16.dp))
        CurrentBalanceView(
            backgroundColor = successState.faveTeamColour,
            colour = successState.faveTeamTextColor,
            balance = successState.redeemablePoints,
            modifier = Modifier
                .height(46.dp)
                .padding(horizontal = 16.dp)
        )
        Spacer(modifier = Modifier.height(16.dp))
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(top = 16.dp),
        ) {
            // Each entry is split into its group and its rewards, and every entry becomes one
            // carousel titled by the group's titleId. All carousels are given the same
            // redeemablePoints for their affordability check.
            successState.rewards.forEach { (type, data) ->
                RewardsCarousel(data, type.titleId, successState.redeemablePoints, onRewardClicked)
            }
        }
    }
}

@Composable
fun RewardsCarousel(
    rewards: List<LoyaltyReward>,
    titleRes: Int,
    balance: Int,
    onRewardClicked: (LoyaltyReward) -> Unit,
) {
    Column(modifier = Modifier.padding(bottom = 20.dp)) {
        Text(
            text = stringResource(titleRes),
            modifier = Modifier
                .padding(bottom = 8.dp)
                .padding(horizontal = 16.dp),
            color = colorResource(R.color.white),
            style = MaterialTheme.typography.subtitle1,
        )
        LazyRow(modifier = Modifier.fillMaxWidth()) {
            // The first card gets 16 dp of leading padding and every card gets 12 dp of trailing
            // padding, which keeps a 12 dp gap between cards. Because clickable comes before
            // padding, the padded area also responds to taps. For example, with a balance of 200,
            // a 250-point reward is shown as short of points, while a 200-point reward is not.
            itemsIndexed(rewards) { index, reward ->
                RewardCard(
                    reward = reward,
                    modifier = Modifier
                        .clickable { onRewardClicked(reward) }
                        .padding(
                            start = if (index == 0) 16.dp else 0.dp,
                            end = 12.dp,
                        ),
                    // Short of points while the balance is below the points the reward needs
                    insufficientPoints = balance < reward.numPoints,
                )
            }
        }
    }
}
