package app.review

import android.app.Activity
import android.util.Log
import app.prefs.RaceStateStore
import app.result.RequestCodes

class InAppReviewManager(
    private val reviewManager: bc.a_2,
    private val persistentSettings: RaceStateStore,
    private val buildConfigWrapper: RequestCodes)
    : ReviewManager {

    override suspend fun requestReview(activity: Activity) {
        // RuntimeExceptions are only logged, so a failed review flow never reaches the caller.
        try {
            val request = zb.a_2.b(reviewManager)
            zb.a_2.a(reviewManager, activity, request)
        } catch (exception: RuntimeException) {
            Log.d(TAG, "Exception: $exception")
        }
    }

    companion object {
        private const val TAG = "InAppReviewManagerImpl"
    }

    override fun isReviewDue(): Boolean {
        val newVersion = persistentSettings.migrate(buildConfigWrapper.defaultRequestCode())
        // The current value is stored right after reading, so the next call compares against it.
        persistentSettings.setVersion(buildConfigWrapper.defaultRequestCode())

        // True only when migrate returns exactly 10.
        return newVersion == 10
    }
}
