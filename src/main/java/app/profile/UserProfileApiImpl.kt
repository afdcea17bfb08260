/*
 * Implements the profile API by sending each call through a UserService built from getRetrofit on
 * first use. Each service call is turned into a Result by awaitResponse, so failures come back as
 * values. The controller layer uses this class for all three requests.
 */
package app.profile

import app.auth2.ApiClient
import app.auth2.TokenAuthenticator
import app.loyalty.tier.LoyaltyApiConfig
import app.result.Result
import com.draravel.secondscreen.engine.profile.NearAccountResponse
import com.draravel.secondscreen.engine.profile.UserProfile
import com.draravel.secondscreen.engine.profile.UserService

internal class UserProfileApiImpl(
    private val config: LoyaltyApiConfig,
    private val authenticator: TokenAuthenticator
) : ApiClient(), UserProfileApi {

    /**
     * Created lazily, so the service is built only when the first request runs. It uses
     * config.baseUrl and has the token authenticator attached.
     */
    private val userService: UserService by lazy {
        getRetrofit(
            config.baseUrl,
            true,
            authenticator = authenticator
        ).create(UserService::class.java)
    }

    override suspend fun getNearAccount(): Result<NearAccountResponse, Throwable> {
        return userService.getNearAccount().awaitResponse()
    }

    /**
     * Always asks the service for the profile; the cached copy lives in UserProfileControllerImpl.
     */
    override suspend fun getUserProfile(forceRefresh: Boolean): Result<UserProfile, Throwable> {
        return userService.getUserProfile().awaitResponse()
    }

    override suspend fun updateUserProfile(newValue: UserProfile): Result<Unit, Throwable> {
        return userService.updateUserProfile(newValue).awaitResponse()
    }
}
