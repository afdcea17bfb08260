/*
 * Renders the activities screen from the view model's state flow. While loading or after a
 * failure, FetchableContentContainer shows its own content and retries with doFetch. Once loaded,
 * the list shows a code field, a row of recommended activities and one titled row per category
 * that has activities, and any card opens that activity's details by id. Non-null
 * successDialogPoints in the state opens the success destination, then calls refresh and a silent
 * fetch on the view model.
 */
package activities2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import app.activity.LoyaltyActivity
import app.ui.composables.ActivityCard
import app.ui.composables.FetchableContentContainer
import app.ui.composables.RecommendedActivityCard
import app.ui.composables.RedeemCodeTextField
import base.BaseComposeFragment
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.screens.content.ContentDirections
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The ACTIVITIES tab: the recommended activities, then the activities of each category, and a field
 * to enter a loyalty code. An activity opens its details; points credited show the success sheet.
 */
class ActivitiesFragment : BaseComposeFragment() {
    /**
     * Resolved lazily by Koin on first access.
     */
    private val viewModel: ActivitiesViewModel by viewModel()

    @Composable
    override fun Contents() {
        // Each new state value recomposes the screen, and the success effect and the list both
        // read from this one snapshot.
        val state by viewModel.state.collectAsState()
        // Keyed on the points, so the effect restarts only when they change: the same non-null
        // value arriving twice in a row does not navigate again.
        LaunchedEffect(state.successDialogPoints) {
            // Null points mean no dialog, so nothing happens. With 50 points, the success
            // destination opens with 50, then refresh and doFetch(silently = true) follow in that
            // order.
            state.successDialogPoints?.let { points ->
                findNavController().navigate(ContentDirections.activitySuccess(points))
                viewModel.refresh()
                viewModel.doFetch(silently = true)
            }
        }
        // Box stacks its children, so the container and the list draw over whatever contentLambda
        // draws.
        Box(Modifier.fillMaxSize()) {
            ActivitiesFragmentComposables.contentLambda()
            // Retry runs a normal fetch, unlike the silent one after a success, and ActivitiesList
            // receives only the success state.
            FetchableContentContainer(state.activitiesState, onRetryClicked = { viewModel.doFetch() }) { success ->
                ActivitiesList(success)
            }
        }
    }

    @Composable
    private fun ActivitiesList(success: ActivitiesViewModel.State.SuccessState) {
        // Read here, in composition, because the LazyColumn content lambda below is not composable
        // and cannot read LocalContext, while findCategory needs Resources.
        val resources = LocalContext.current.resources
        // Shared by both card kinds, and only the activity id travels to the details destination.
        val openDetails = { activity: LoyaltyActivity ->
            findNavController().navigate(ContentDirections.activityDetails(activity.id))
        }
        LazyColumn(Modifier.fillMaxSize().padding(16.dp)) {
            item {
                // The field is disabled for an empty or whitespace-only code such as "  ".
                // Clearing sends an empty string through updateRedeemCode, and submit passes the
                // current code with null as its second argument.
                RedeemCodeTextField(
                    state = success,
                    onValueChange = viewModel::updateRedeemCode,
                    onClearText = { viewModel.updateRedeemCode("") },
                    hint = stringResource(R.string.activities_redeem_code_hint),
                    onSubmitClicked = { viewModel.submitCode(success.redeemCodeValue, null) },
                    enabled = success.redeemCodeValue.isNotBlank(),
                )
            }
            // Keeps an activity only when it is recommended and findCategory returns a category,
            // and pairs the two. Of three activities where one is recommended and categorised, one
            // card shows. findCategory still runs for every activity.
            val recommended = success.activities.mapNotNull { activity ->
                viewModel.findCategory(activity, resources)?.takeIf { activity.isRecommended }?.let { activity to it }
            }
            // This row is added even when recommended is empty.
            item {
                LazyRow {
                    items(recommended) { (activity, category) ->
                        RecommendedActivityCard(activity, category, Modifier.padding(top = 16.dp, end = 8.dp).clickable { openDetails(activity) })
                    }
                }
            }
            // Sections follow the declaration order of ActivityCategory.
            for (category in ActivityCategory.values()) {
                val activities = viewModel.filterActivities(success.activities, category)
                // A category without activities gets neither a title nor a row.
                if (activities.isEmpty()) continue
                // The title and its row share one lazy item, so they scroll in and out together.
                item {
                    Text(
                        text = stringResource(category.titleId).uppercase(),
                        modifier = Modifier.padding(top = 24.dp, bottom = 8.dp),
                        color = colorResource(R.color.white),
                        style = MaterialTheme.typography.h2,
                    )
                    LazyRow {
                        items(activities) { activity ->
                            ActivityCard(activity, Modifier.padding(end = 8.dp).clickable { openDetails(activity) })
                        }
                    }
                }
            }
        }
    }
}
