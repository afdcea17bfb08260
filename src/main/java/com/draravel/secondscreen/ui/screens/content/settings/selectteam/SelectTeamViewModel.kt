/*
 * Loads the user's profile and the active teams into one state flow, lets the screen move a focus
 * between teams, and saves either the focused team or the no-team entry as the favourite.
 * fetchProfile runs on construction, and setFavouriteTeamId returns early unless that state is a
 * Success. A save records its progress in the state's saveState, which resetState sets back to
 * null.
 */
package com.draravel.secondscreen.ui.screens.content.settings.selectteam

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefs.RaceStateStore
import app.profile.UserProfileApi
import app.result.ApiResponse
import app.result.Result
import app.result.flatMap
import app.result.map
import app.result.mapFailure
import app.result.peekSuccess
import app.result.toApiResponse
import app.result.updateSuccessData
import app.teams.TeamsProvider
import com.draravel.secondscreen.engine.contentfulapi.model.Team
import com.draravel.secondscreen.engine.profile.UserProfile
import home.PointsOverviewUsecase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SelectTeamViewModel(
    private val teamController: TeamsProvider,
    private val persistentSettings: RaceStateStore,
    private val homeUserLoyaltyUseCase: PointsOverviewUsecase,
    private val userProfileApi: UserProfileApi
): ViewModel() {
    private val stateFlow = MutableStateFlow<ApiResponse<State, Throwable>>(ApiResponse.Idle)
    val state = stateFlow

    init {
        fetchProfile()
    }

    fun resetState() = stateFlow.updateSuccessData { it.copy(saveState = null) }

    fun fetchProfile() {
        // The flow returns to Idle before each request, so earlier data or errors are replaced
        // while the fetch runs.
        stateFlow.value = ApiResponse.Idle
        viewModelScope.launch {
            userProfileApi.getUserProfile()
                .flatMap { profile ->
                    val activeTeams = teamController.teams?.filter { it.isActive }
                    // A teams list that is null or has no active team fails here, so the state
                    // becomes a failure and never a State without a team to focus.
                    if (activeTeams.isNullOrEmpty()) {
                        Result.Failure(IllegalStateException("Teams must be fetched before this point"))
                    } else {
                        Result.Success(profile to activeTeams)
                    }
                }
                .map { (profile, teams) ->
                    val selectedTeam = teams.firstOrNull { it.abbreviation == profile.favouriteTeam }
                    // selectedTeam is matched against the unfiltered list, so a profile whose
                    // favourite is the no-team entry still gets it as selectedTeam and focus,
                    // although it is not listed.
                    val filteredTeams = teams.filter { it.abbreviation != NO_TEAM_ABBREVIATION }
                    // The focus falls back to the first team in the list shown, and only to the
                    // no-team entry when no other active team exists.
                    State(
                        originalProfile = profile,
                        teams = filteredTeams,
                        selectedTeam = selectedTeam,
                        focussedTeam = selectedTeam ?: filteredTeams.firstOrNull() ?: teams.first()
                    )
                }
                .toApiResponse()
                .let { stateFlow.value = it }
        }
    }

    /**
     * True saves the focused team's abbreviation and false saves NO_TEAM_ABBREVIATION; saveState
     * is set to Idle while the update runs.
     */
    fun setFavouriteTeamId(favourite: Boolean) {
        viewModelScope.launch {
            stateFlow.value
                .let { it as? ApiResponse.Success ?: return@launch }
                .also { stateFlow.updateSuccessData { it.copy(saveState = ApiResponse.Idle) } }
                .responseData
                .let { state ->
                    val teamId = if (favourite) state.focussedTeam.abbreviation else NO_TEAM_ABBREVIATION
                    // The update is built from the profile loaded at fetch time, not from a fresh
                    // fetch.
                    val updatedProfile = state.originalProfile.copy(favouriteTeam = teamId)

                    // On success the abbreviation is also stored in persistentSettings.raceId. A
                    // failure is mapped to the favourite flag, so saveState records which choice
                    // failed. The forced points refresh runs after the update call whether or not
                    // it succeeded.
                    userProfileApi.updateUserProfile(updatedProfile)
                        .peekSuccess { persistentSettings.raceId = teamId }
                        .mapFailure { favourite }
                        .toApiResponse()
                }
                .also { homeUserLoyaltyUseCase.getData(forceRefresh = true) }
                .let { newState -> stateFlow.updateSuccessData { it.copy(saveState = newState) } }
        }
    }

    fun setFocussedTeam(team: Team) {
        viewModelScope.launch {
            stateFlow.updateSuccessData { it.copy(focussedTeam = team) }
        }
    }

    /**
     * saveState is null when no save has run since the last reset.
     */
    data class State(
        val originalProfile: UserProfile,
        val teams: List<Team>,
        val selectedTeam: Team?,
        val focussedTeam: Team,
        val saveState: ApiResponse<Unit, Boolean>? = null
    )

    companion object {
        private const val NO_TEAM_ABBREVIATION = "GEN"
    }
}
