package app.activity

import app.result.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The loyalty activities of the signed-in user: loading, crediting and code submission.
 */
interface ActivitiesController {
    /**
     * The points of the last credit or code, for the success dialog; null when there is none.
     */
    val points: MutableStateFlow<Int?>
    fun observeActivities(): StateFlow<List<LoyaltyActivity>?>
    suspend fun fetchActivities(forceRefresh: Boolean): Result<List<LoyaltyActivity>, Throwable>
    fun getActivity(id: String): Result<LoyaltyActivity, Throwable>
    suspend fun creditActivity(activity: LoyaltyActivity): Result<Unit, Throwable>
    suspend fun redeemCode(email: String, code: String, experienceDeviceId: String?): Result<Int, Throwable>

    /**
     * Clears points once the success dialog has shown them.
     */
    fun reload()
}
