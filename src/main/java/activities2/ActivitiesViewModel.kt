/*
 * Holds the activities screen state in one MutableStateFlow, and every change is a copy made
 * through update. Construction starts a collector that copies the controller's points into
 * successDialogPoints, and it also starts a first fetch. The redeem code text and the redeem
 * result live inside the Success payload, so they can only change once activities have loaded.
 */
package activities2

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.ActivitiesController
import app.activity.LoyaltyActivity
import app.result.ApiResponse
import app.result.Result
import app.result.map
import app.result.toApiResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ActivitiesViewModel(
    private val activitiesController: ActivitiesController,
    private val redeemUseCase: RedeemUseCase,
) : ViewModel() {
    private val stateFlow = MutableStateFlow(State())
    val state: MutableStateFlow<State>
        get() = stateFlow

    init {
        // Runs in viewModelScope, so collection stops when the ViewModel is cleared.
        activitiesController.points.onEach { points ->
            stateFlow.update { oldState -> oldState.copy(successDialogPoints = points) }
        }.launchIn(viewModelScope)
        doFetch()
    }

    private suspend fun getActivities(forceRefresh: Boolean) {
        // Resetting to Idle shows loading between requests. The mapped Success that follows is
        // new, so any earlier redeem text or result is dropped.
        stateFlow.update { oldState -> oldState.copy(activitiesState = ApiResponse.Idle) }
        val activitiesState = activitiesController
            .fetchActivities(
                forceRefresh,
            )
            .map(operation = SuccessStateMapper)
            .toApiResponse()

        stateFlow.update { oldState -> oldState.copy(activitiesState = activitiesState) }
    }

    /**
     * Writes the redeem result only when activities are loaded; otherwise activitiesState stays as
     * it is, though a non-null points value still replaces successDialogPoints. Example:
     * Success(120) over a loaded state clears redeemCodeValue, while a Failure keeps the typed
     * text.
     */
    private fun updateState(
        newState: ApiResponse<Int, Throwable>?,
        points: Int? = null,
    ) {
        stateFlow.update { oldState: State ->
            val updatedState = when (val oldActivitiesState = oldState.activitiesState) {
                is ApiResponse.Success -> ApiResponse.Success(
                    oldActivitiesState.responseData.copy(
                        // Reset the text value if successful input
                        redeemCodeValue = if (newState is ApiResponse.Success) "" else oldActivitiesState.responseData.redeemCodeValue,
                        redeemState = newState
                    )
                )
                else -> oldState.activitiesState
            }
            oldState.copy(
                activitiesState = updatedState,
                successDialogPoints = points ?: oldState.successDialogPoints
            )
        }
    }

    fun refresh() {
        activitiesController.reload()
    }

    fun doFetch(silently: Boolean = false) {
        viewModelScope.launch {
            getActivities(silently)
        }
    }

    /**
     * Keeps activities with positive points and a tag whose lowercased name equals the lowercased
     * enum name. A tag "watch" matches WATCH, while RACE_DAY needs "race_day".
     */
    fun filterActivities(
        activities: List<LoyaltyActivity>,
        category: ActivityCategory,
    ): List<LoyaltyActivity> {
        val list = mutableListOf<LoyaltyActivity>()
        for (activity in activities) {
            if (activity.tags.any { tag -> tag.name.lowercase() == category.name.lowercase() } && activity.points > 0) {
                list += activity
            }
        }
        return list
    }

    /**
     * Matches tags against the localized title string, not the enum name, so the result depends on
     * the device language. Categories are tried in declaration order, the first match wins, and
     * null means no tag matched.
     */
    fun findCategory(
        activity: LoyaltyActivity,
        resources: Resources
    ): ActivityCategory? {
        val tagNames = activity.tags.map { it.name.lowercase() }
        for (category in ActivityCategory.values()) {
            val categoryName = resources.getString(category.titleId).lowercase()
            if (tagNames.contains(categoryName)) {
                return category
            }
        }
        return null
    }

    fun submitCode(
        code: String,
        value: String?,
    ) {
        updateState(ApiResponse.Idle)
        // On success the dialog points are the controller's current points value, or 0 when that
        // is null.
        viewModelScope.launch {
            // A successful redeem sets redeemState to an ApiResponse.Success, which also clears
            // the code text.
            when (val result = redeemUseCase.redeemCode(code = code, experienceDeviceId = value)) {
                is Result.Failure -> updateState(result.toApiResponse())
                is Result.Success -> updateState(newState = ApiResponse.Success(activitiesController.points.value ?: 0))
            }
        }
    }

    /**
     * Edits made before activities load are discarded. An earlier failure is cleared, so the error
     * goes away as the user types.
     */
    fun updateRedeemCode(newText: String) {
        stateFlow.update { oldState ->
            val updatedState = when (val oldActivitiesState = oldState.activitiesState) {
                is ApiResponse.Success -> ApiResponse.Success(
                    oldActivitiesState.responseData.copy(
                        redeemCodeValue = newText,
                        // Reset a failure state if user changes
                        redeemState = if (oldActivitiesState.responseData.redeemState is ApiResponse.Failure) null else oldActivitiesState.responseData.redeemState,
                    )
                )
                else -> oldState.activitiesState
            }
            oldState.copy(
                activitiesState = updatedState,
            )
        }
    }

    data class State(
        val activitiesState: ApiResponse<SuccessState, Throwable> = ApiResponse.Idle,
        val successDialogPoints: Int? = null,
    ) {
        data class SuccessState(
            val activities: List<LoyaltyActivity>,
            val redeemCodeValue: String = "",
            val redeemState: ApiResponse<Int, Throwable>? = null
        )
    }
}
