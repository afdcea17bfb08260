/*
 * Runs the Play in-app review flow and decides from stored state whether a review is due.
 * requestReview first requests review info and then launches the flow with it. Each step is
 * awaited through the Task.await helper below.
 */
package app.review

import android.app.Activity
import android.util.Log
import app.prefs.RaceStateStore
import app.result.RequestCodes
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class InAppReviewManager(
    private val reviewManager: com.google.android.play.core.review.ReviewManager,
    private val persistentSettings: RaceStateStore,
    private val buildConfigWrapper: RequestCodes)
    : ReviewManager {

    override suspend fun requestReview(activity: Activity) {
        // Exceptions are only logged, so a failed review flow never reaches the caller.
        try {
            // The launch needs the result of this request, so the two calls must stay in this
            // order.
            val request = reviewManager.requestReviewFlow().await()
            reviewManager.launchReviewFlow(activity, request).await()
        } catch (exception: Exception) {
            Log.d(TAG, "Exception: $exception")
        }
    }

    companion object {
        private const val TAG = "InAppReviewManagerImpl"
    }

    override fun isReviewDue(): Boolean {
        // The result of migrate is taken before setVersion runs, and every call stores
        // defaultRequestCode, so isReviewDue has a side effect. It returns true only when migrate
        // returned exactly 10.
        val newVersion = persistentSettings.migrate(buildConfigWrapper.defaultRequestCode())
        persistentSettings.setVersion(buildConfigWrapper.defaultRequestCode())

        return newVersion == 10
    }
}

/** Suspends until the Play task completes; its failure is thrown as is. */
private suspend fun <T> Task<T>.await(): T = suspendCancellableCoroutine { continuation ->
    addOnCompleteListener { task ->
        if (task.isSuccessful) continuation.resume(task.result) else continuation.resumeWithException(task.exception!!)
    }
}
