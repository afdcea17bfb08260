package app.review

import android.app.Activity

/** Allows requesting a rating and review flow. */
interface ReviewManager {

    suspend fun requestReview(activity: Activity)
    /**
     * Tells callers whether requestReview should run at this point.
     */
    fun isReviewDue(): Boolean
}
