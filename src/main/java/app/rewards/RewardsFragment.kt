package app.rewards

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import app.content.VisibilityAwareFragment
import app.ui.composables.FetchableContentContainer
import app.ui.composables.DraraVelScaffold
import app.ui.util.navigateWithDirections
import app.ui.util.setContentInLifecycle
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.screens.content.ContentDirections
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RewardsFragment : VisibilityAwareFragment() {

    /**
     * The fragment's resources are passed to the view model, which reads the category ids from
     * them.
     */
    private val viewModel: RewardsViewModel by viewModel { parametersOf(resources) }

    /**
     * Every time the fragment becomes visible it reloads by calling getData(true), not only on
     * first creation.
     */
    override fun notifyChildResumed() {
        super.notifyChildResumed()
        viewModel.getData(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContentInLifecycle {
                // The current entry starts as null and becomes the host's back stack entry once
                // the flow emits.
                val navEntry by toolbarHost!!.currentBackStackEntryFlow.collectAsState(initial = null)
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
        // Collecting on Main.immediate lets emissions already on the main thread apply without an
        // extra dispatch.
        val state by viewModel.state.collectAsState(Dispatchers.Main.immediate)
        val context = LocalContext.current
        DraraVelScaffold(
            headerContent = RewardsSingletons.settingsIconLambda
        ) {
            // Retry calls getData with its default argument, unlike the visibility and success
            // paths, which pass true.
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
            // The success effect runs only while the nav host's current entry is the home
            // destination. Before the first back stack emission the entry is null, so nothing
            // fires then.
            val isHome = entry?.destination?.id == R.id.homeFragment
            if (isHome) {
                // Keyed on the flag, so the effect restarts whenever showSuccessDialog changes.
                // Only a true value reloads data and calls the callback.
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
