/*
 * Loads one loyalty activity when the view model is built and exposes it through a single state
 * flow. The state has two parts: a display model chosen from the activity's completion flag, and a
 * credit status that stays null until creditActivityIfNeeded is called. Crediting either reports
 * success at once for a completed activity or calls the controller in viewModelScope. The display
 * model is built once and is not changed by a later credit.
 */
package activities2

import android.content.res.Resources
import android.webkit.URLUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.ActivitiesController
import app.activity.LoyaltyActivity
import app.result.ApiResponse
import app.result.Result
import app.result.toApiResponse
import com.draravel.secondscreen.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ActivityDetailsViewModel(
    private val activitiesController: ActivitiesController,
    activityId: String,
) : ViewModel() {

    /**
     * Construction fails by rethrowing the controller's error object, so a bad activityId surfaces
     * as an exception when the view model is created rather than as a state.
     */
    private val activity = when (val result = activitiesController.getActivity(activityId)) {
        is Result.Failure -> throw result.errorObject
        is Result.Success -> result.result
    }

    val state: MutableStateFlow<State> = MutableStateFlow(
        value = State(activityState = activity.toActivityState()),
    )

    /**
     * Already complete activities are reported as credited without calling the controller;
     * otherwise the status goes to Idle first, so observers see a pending state until the call
     * returns.
     */
    fun creditActivityIfNeeded() {
        if (activity.isComplete) {
            state.update { it.copy(creditState = ApiResponse.Success(activity)) }
        } else {
            state.update { it.copy(creditState = ApiResponse.Idle) }
            viewModelScope.launch {
                // The credit result is converted with toApiResponse, and a Success is rebuilt
                // around the activity loaded at construction rather than the controller's value.
                activitiesController.creditActivity(activity)
                    .toApiResponse()
                    .let { response ->
                        // A successful credit reports the activity itself; other states pass through.
                        when (response) {
                            is ApiResponse.Success -> ApiResponse.Success(activity)
                            is ApiResponse.Failure, is ApiResponse.Idle -> response
                        }
                    }
                    .also { newState ->
                        state.update { it.copy(creditState = newState) }
                    }
            }
        }
    }

    private fun LoyaltyActivity.toActivityState() =
        if (isComplete) {
            ActivityState.Complete(this)
        } else {
            ActivityState.Standard(this)
        }

    /**
     * A creditState of null means no credit has been requested yet, which is different from Idle,
     * a request in progress.
     */
    data class State(
        val activityState: ActivityState,
        val creditState: ApiResponse<LoyaltyActivity, Throwable>? = null,
    )

    /**
     * numPoints is private, so the points are only shown through getPointsText, which formats them
     * into a string resource, for example 50 into the standard or complete points text.
     */
    sealed class ActivityState(
        private val numPoints: Int,
        val image: String?,
        val title: String?,
        val description: String?,
        val url: String?,
    ) {

        /**
         * Only completed activities show a tick icon.
         */
        val icon: Int?
            get() = when (this) {
                is Standard -> null
                is Complete -> R.drawable.ic_tick
            }

        fun getPointsText(resources: Resources): String = when (this) {
            is Standard -> resources.getString(R.string.activity_details_points_standard, numPoints)
            is Complete -> resources.getString(R.string.activity_details_points_complete, numPoints)
        }

        fun getCtaText(resources: Resources): String = when (this) {
            is Standard -> resources.getString(R.string.activity_details_cta_standard)
            is Complete -> resources.getString(R.string.activity_details_cta_complete)
        }

        data class Standard(val activity: LoyaltyActivity) : ActivityState(
            numPoints = activity.points,
            image = activity.imageUrl,
            title = activity.title,
            description = activity.description,
            url = activity.url,
        )

        /**
         * A completed activity keeps its url only when URLUtil.isNetworkUrl accepts it; any other
         * value, null included, becomes null.
         */
        data class Complete(val activity: LoyaltyActivity) : ActivityState(
            numPoints = activity.points,
            image = activity.imageUrl,
            title = activity.title,
            description = activity.description,
            url = activity.url.takeIf { URLUtil.isNetworkUrl(it) },
        )
    }
}
