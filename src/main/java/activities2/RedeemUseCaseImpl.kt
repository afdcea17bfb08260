/*
 * Redeems a code in two steps. It fetches the user's email from the profile API, then passes that
 * email with the code and optional device id to the controller's redeemCode. On success, the
 * points that come back are written into the controller's shared points value, and the caller gets
 * Unit.
 */
package activities2

import app.activity.ActivitiesController
import app.profile.UserProfileApi
import app.result.Result
import app.result.map
import app.result.doSequence
import com.draravel.secondscreen.engine.profile.UserProfile

class RedeemUseCaseImpl(
    private val activitiesController: ActivitiesController,
    private val userProfileApi: UserProfileApi,
) : RedeemUseCase {

    private suspend fun getUserEmail() =
        userProfileApi.getUserProfile().map(UserProfile::emailAddress)

    override suspend fun redeemCode(
        code: String,
        experienceDeviceId: String?,
    ): Result<Unit, Throwable> = doSequence(
        ::getUserEmail,
        { email ->
            activitiesController.redeemCode(email, code, experienceDeviceId)
        },
    ).map { points ->
        activitiesController.points.value = points
    }
}
