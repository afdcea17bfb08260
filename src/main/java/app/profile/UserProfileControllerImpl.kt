/*
 * Keeps an in-memory copy of the user profile in a StateFlow on top of UserProfileApi. Fetches
 * fill it, successful updates overwrite it, and signing out clears it. A collector started at
 * construction watches the sign-in state on its own coroutine scope. The refreshing and busy flags
 * are plain settable state for callers.
 */
package app.profile

import app.auth.AuthRepository
import app.result.Result
import app.result.map
import app.result.peekSuccess
import com.draravel.secondscreen.engine.profile.UserProfile
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class UserProfileControllerImpl(
    private val userProfileApi: UserProfileApi,
    authRepository: AuthRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : UserProfileController {

    override val profileFlow = MutableStateFlow<UserProfile?>(null)
    override val refreshing = MutableStateFlow(false)
    override val busy = MutableStateFlow(false)

    /**
     * Runs the sign-in collector on the given dispatcher, which is Default unless another is
     * passed.
     */
    private val scope = CoroutineScope(dispatcher)

    init {
        // Reset the profile when the user signs out
        authRepository.isSignedInFlow()
            .onEach { isSignedIn ->
                if (!isSignedIn) {
                    profileFlow.value = null
                }
            }
            .launchIn(scope)
    }

    override suspend fun getNearAccount(): Result<NearAccount?, Throwable> {
        // The result is null when nearAccountId is null. A missing nfts list becomes an empty one,
        // so NearAccount never gets null.
        return userProfileApi.getNearAccount().map {
            it.nearAccountId?.let { accountId ->
                NearAccount(
                    id = accountId,
                    nfts = it.nfts.orEmpty()
                )
            }
        }
    }

    override fun setRefreshing(value: Boolean) {
        refreshing.value = value
    }

    override suspend fun getUserProfile(forceRefresh: Boolean): Result<UserProfile, Throwable> {
        // Return the cached profile unless a refresh is forced
        val value = profileFlow.value
        // With a cached profile and forceRefresh false, no request is made. With forceRefresh true
        // or nothing cached, the profile is fetched and stored.
        if (!forceRefresh && value != null) {
            return Result.Success(value)
        }
        return userProfileApi.getUserProfile().peekSuccess {
            profileFlow.value = it
        }
    }

    override suspend fun updateUserProfile(newValue: UserProfile): Result<Unit, Throwable> {
        // Stores the value that was sent, and only when the update succeeds. On failure the cached
        // profile is left as it was.
        return userProfileApi.updateUserProfile(newValue).peekSuccess {
            profileFlow.value = newValue
        }
    }

    override fun setBusy(value: Boolean) {
        busy.update { value }
    }
}
