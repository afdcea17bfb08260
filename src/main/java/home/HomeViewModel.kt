/*
 * Drives the home screen: a refresh loads next race, leaderboard, alert and loyalty data together
 * into one State in uiState. Flow subscriptions started in init then patch single fields of that
 * State as their sources emit. User actions are forwarded to the alert, biometrics, settings and
 * onboarding collaborators.
 */
package home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.leaderboard.LeaderboardRepository
import app.localevent.RaceEventRepository
import app.onboarding.OnboardingController
import app.result.ApiResponse
import app.result.Result
import app.result.map
import app.result.recoverSuspend
import app.result.runQuadParallel
import app.result.toApiResponse
import app.result.updateSuccessData
import com.draravel.secondscreen.engine.contentfulapi.model.Leaderboard
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import settings.BooleanSetting
import settings.SettingsStore

class HomeViewModel(
    private val userLoyaltyUseCase: PointsOverviewUsecase,
    private val leaderboardUseCase: LeaderboardRepository,
    private val nextRaceUseCase: NextRaceUseCase,
    private val homeAlertUseCase: AlertUsecase,
    private val biometricsUseCase: BiometricSetting,
    private val persistentSettings: SettingsStore,
    private val raceEventController: RaceEventRepository,
    private val onboardingController: OnboardingController
) : ViewModel() {
    // UI state for the home screen.
    val uiState = MutableStateFlow<ApiResponse<State, Throwable>>(ApiResponse.Idle)

    init {
        // Subscribe to live updates from the dependencies this screen observes.
        listenToUpdatingComponents()
    }


    /**
     * Sets uiState back to Idle, then runs the four loads in viewModelScope through
     * runQuadParallel and stores the mapped outcome as one ApiResponse.
     */
    private fun loadData() {
        uiState.update { ApiResponse.Idle }
        viewModelScope.launch {
            uiState.value = run {
                // The combined result is destructured as two pairs in the order of the four
                // lambdas: next race with leaderboard, then alert with loyalty.
                // showBiometricsDialog is read from the current biometricsEnabled value at mapping
                // time.
                runQuadParallel(
                    viewModelScope,
                    {
                        // A failing next-race load is recovered to Success(null), leaving
                        // nextRaceState null, and the alert load below does the same. The
                        // leaderboard and loyalty loads have no recovery here, so their failures
                        // pass into the combined result.
                        nextRaceUseCase.getData().recoverSuspend {
                            Result.Success(null)
                        }
                    },
                    { leaderboardUseCase.loadLeaderboard() },
                    {
                        homeAlertUseCase.getData().recoverSuspend {
                            Result.Success(null)
                        }
                    },
                    { userLoyaltyUseCase.getData() },
                    )
                    .map { (a, b) ->
                        State(
                            nextRaceState = a.first,
                            leaderboardState = a.second,
                            alert = b.first,
                            loyaltyState = b.second,
                            showBiometricsDialog = biometricsUseCase.biometricsEnabled.value
                        )
                    }.toApiResponse()
            }
        }
    }

    /**
     * Every subscription is launched in viewModelScope, so it ends when the view model is cleared.
     * Each emission rewrites one State field through updateSuccessData.
     */
    private fun listenToUpdatingComponents() {
        nextRaceUseCase.state
            .onEach { nextRaceState ->
                uiState.updateSuccessData { it.copy(nextRaceState = nextRaceState) }
            }
            .launchIn(viewModelScope)

        homeAlertUseCase.state.onEach { alert ->
            uiState.updateSuccessData { it.copy(alert = alert) }
        }.launchIn(viewModelScope)


        biometricsUseCase.biometricsEnabled.onEach { showDialog ->
            uiState.updateSuccessData { it.copy(showBiometricsDialog = showDialog) }
        }.launchIn(viewModelScope)

        // distinctUntilChanged drops a loyalty state equal to the previous one, so repeated
        // identical emissions cause no update.
        userLoyaltyUseCase.state
            .distinctUntilChanged()
            .onEach { loyaltyState ->
                uiState.updateSuccessData { it.copy(loyaltyState = loyaltyState) }
            }
            .launchIn(viewModelScope)

        leaderboardUseCase.observeLeaderboard()
            .onEach { leaderboard ->

                uiState.updateSuccessData { it.copy(leaderboardState = leaderboard) }
            }
            .launchIn(viewModelScope)
    }


    data class State(
        val nextRaceState: NextRaceUseCase.State?,
        val leaderboardState: Leaderboard?,
        val alert: AlertUsecase.State?,
        val loyaltyState: PointsOverviewUsecase.State,
        val showBiometricsDialog: Boolean,
    )

    /**
     * Returns true only while the stored flag is unset, and sets the flag at that moment. The
     * first call returns true and later calls return false.
     */
    fun checkAndMarkHomeSeen(): Boolean {
        val firstTime = !persistentSettings.get(BooleanSetting.HAS_SEEN_HOMESCREEN)
        if (firstTime) persistentSettings.set(BooleanSetting.HAS_SEEN_HOMESCREEN, true)
        return firstTime
    }

    fun dismissAlert(id: String) {
        homeAlertUseCase.dismiss(id)
    }

    fun setBiometricsEnabled(enabled: Boolean) {
        biometricsUseCase.setBiometricsEnabled(enabled)
    }

    /**
     * Each call launches a new load through loadData and shows Idle until it completes.
     */
    fun refreshData() {
        loadData()
    }

    fun markOnboardingSeen() {
        onboardingController.setProfileIncomplete(true)
    }

}
