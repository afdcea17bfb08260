/*
 * Drives a screen that either asks the user to connect an account, offers to redeem a season pass
 * reward, or shows a gallery for a connected account. doFetchData loads the remote config, then
 * the account and its rewards in sequence, and stores the result in stateFlow. The public state
 * combines that result with the live rewards stream and the redemption outcome, and turns each
 * success into a ScreenState through buildState. Redemption writes only to redeemStateFlow, so the
 * screen can move from RedeemSeasonPass to Gallery without a refetch, and init starts a first
 * fetch and refetches whenever the profile controller reports busy.
 */
package app.ui.near

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draravel.secondscreen.engine.contentfulapi.assets.ContentfulAsset
import com.draravel.secondscreen.engine.contentfulapi.model.RemoteConfig
import app.config2.RemoteConfigSource
import app.config2.ServiceLocator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.loyalty.LoyaltyReward
import app.loyalty.RewardsRepository
import app.onboarding.OnboardingController
import app.profile.NearAccount
import app.profile.UserProfileController
import app.result.ApiResponse
import app.result.map
import app.result.runSequence
import app.result.successOrNull
import app.result.toApiResponse

class NearViewModel(
    private val userProfileController: UserProfileController,
    private val localConfig: ServiceLocator,
    private val remoteConfigController: RemoteConfigSource,
    private val rewardsController: RewardsRepository,
    private val onboardingController: OnboardingController,
) : ViewModel() {

    sealed class ScreenState {
        data class ConnectAccount(
            val createUrl: String,
            val connectUrl: String,
            val findOutMoreUrl: String,
            val isOnboarding: Boolean,
        ) : ScreenState()

        data class Gallery(
            internal val nearAccount: NearAccount,
            val showSeasonPassSuccess: Boolean,
        ) : ScreenState()

        data class RedeemSeasonPass(
            val redeemState: ApiResponse<Unit, Throwable>?,
            val seasonPassLogoUrl: ContentfulAsset?,
        ) : ScreenState()
    }

    // Declared after ScreenState: the compiler refuses the data subclasses of a sealed class declared
    // below a companion object.
    companion object

    /**
     * Snapshot of one fetch. The account is null when the user has not connected one, which
     * buildState maps to ConnectAccount.
     */
    private data class FetchedData(
        val nearAccount: NearAccount?,
        val rewards: List<LoyaltyReward>,
        val remoteConfig: RemoteConfig,
    )

    /**
     * Idle doubles as the loading state: doFetchData resets to it before each reload.
     */
    private val stateFlow = MutableStateFlow<ApiResponse<FetchedData, Throwable>>(ApiResponse.Idle)
    /**
     * Null means no redemption has been attempted or it was cleared; Idle means a redemption is in
     * flight.
     */
    private val redeemStateFlow = MutableStateFlow<ApiResponse<Unit, Throwable>?>(null)

    /**
     * combine emits only after all three sources have emitted once. Live rewards, when non-null,
     * replace the fetched list, so a reward change reshapes the screen without a refetch. The
     * ScreenState types are data classes, so distinctUntilChanged drops repeated equal states.
     */
    val state: Flow<ApiResponse<ScreenState, Throwable>> = combine(
        stateFlow,
        rewardsController.observeRewards(),
        redeemStateFlow,
    ) { outerState, rewards, redeemState ->
        when (outerState) {
            is ApiResponse.Success -> ApiResponse.Success(
                buildState(
                    nearAccount = outerState.responseData.nearAccount,
                    rewards = rewards ?: outerState.responseData.rewards,
                    remoteConfig = outerState.responseData.remoteConfig,
                    redeemState = redeemState,
                ),
            )

            is ApiResponse.Idle -> outerState
            is ApiResponse.Failure -> outerState
        }
    }.distinctUntilChanged()

    private fun buildState(
        nearAccount: NearAccount?,
        rewards: List<LoyaltyReward>,
        remoteConfig: RemoteConfig,
        redeemState: ApiResponse<Unit, Throwable>?,
    ) = if (nearAccount == null) {
        // The FAQ link is built by appending the remote config path to the same base URL as the
        // auth links.
        val baseUrl = localConfig.strings.baseUrl
        ScreenState.ConnectAccount(
            "$baseUrl/user/auth/",
            "$baseUrl/user/auth/",
            baseUrl + remoteConfig.faqPath,
            onboardingController.isProfileComplete(),
        )
    } else {
        // Example: the season pass reward is in the list and redeemState is null, Idle or Failure,
        // so RedeemSeasonPass is chosen. Once redeemState is Success, Gallery is chosen with
        // showSeasonPassSuccess true. With no matching reward, Gallery is chosen with the flag
        // false.
        val seasonPassReward = rewards.find { it.id == remoteConfig.seasonPassId }
        val seasonPassSuccessfullyRedeemed = redeemState is ApiResponse.Success
        if (seasonPassReward != null && !seasonPassSuccessfullyRedeemed) {
            ScreenState.RedeemSeasonPass(
                redeemState = redeemState,
                seasonPassLogoUrl = remoteConfig.seasonPassLogo?.image,
            )
        } else {
            ScreenState.Gallery(
                nearAccount = nearAccount,
                showSeasonPassSuccess = seasonPassSuccessfullyRedeemed,
            )
        }
    }

    private suspend fun doFetchData(showLoading: Boolean = false) {
        stateFlow.update { ApiResponse.Idle }
        // Dropping the earlier redemption result means a past Success no longer forces Gallery
        // with the success flag.
        if (showLoading) redeemStateFlow.value = null

        // Without a config nothing can be built, so the screen fails before any account or reward
        // call.
        val remoteConfig = remoteConfigController.getRemoteConfig()
        if (remoteConfig == null) {
            stateFlow.update {
                ApiResponse.Failure(IllegalStateException("Remote config not fetched"))
            }
            return
        }

        // The rewards step receives the account from the first step, and the pair is then wrapped
        // with the config fetched above.
        val newState = runSequence(
            { userProfileController.getNearAccount() },
            { nearAccount ->
                rewardsController.loadRewards(showLoading).map { rewards ->
                    nearAccount to rewards
                }
            },
        ).let { responseData ->
            responseData.map { (nearAccount, rewards) ->
                FetchedData(
                    nearAccount = nearAccount,
                    rewards = rewards,
                    remoteConfig = remoteConfig,
                )
            }
        }.toApiResponse()
        stateFlow.update { newState }
    }

    fun fetchData() {
        viewModelScope.launch {
            doFetchData()
        }
    }

    fun onSuccessDialogShown() {
        viewModelScope.launch {
            doFetchData(showLoading = true)
        }
    }

    fun redeemSeasonPass() {
        // Throws synchronously unless a fetch has already succeeded, since the season pass id
        // comes from the fetched config.
        val seasonPassId = stateFlow.value.successOrNull()?.remoteConfig?.seasonPassId
            ?: throw IllegalStateException("Can't redeem before fetching remote config")
        // Setting Idle before launching keeps RedeemSeasonPass on screen while the request runs,
        // because only Success switches to Gallery.
        redeemStateFlow.update { ApiResponse.Idle }
        viewModelScope.launch {
            val response = rewardsController.redeemReward(seasonPassId, showRewardSuccess = false).toApiResponse()
            // Only the outcome of the redemption is kept, not the returned value
            val redeemState: ApiResponse<Unit, Throwable> = when (response) {
                is ApiResponse.Success -> ApiResponse.Success(Unit)
                is ApiResponse.Idle -> response
                is ApiResponse.Failure -> response
            }
            redeemStateFlow.update { redeemState }
        }
    }

    /**
     * Resetting to null lets the screen offer redemption again if the reward is still listed.
     */
    fun clearRedeemState() = redeemStateFlow.update { null }

    init {
        fetchData()
        // The busy flag is reset before the reload. The reload runs inside onEach, so further busy
        // values wait until it finishes.
        userProfileController.busy
            .onEach { value ->
                if (value) userProfileController.setBusy(false).also {
                    doFetchData(showLoading = true)
                }
            }.launchIn(viewModelScope)
    }
}
