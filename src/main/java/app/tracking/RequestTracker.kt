/*
 * Holds jobs through weak references, so tracking does not keep a job alive; reset cancels the
 * referents and then empties the list.
 */
package app.tracking

import app.request.Job
import app.result.addReference
import app.result.forEachReferent
import java.lang.ref.WeakReference

open class RequestTracker : Resettable {
    private val requests = mutableListOf<WeakReference<Job>>()

    override fun reset() {
        requests.forEachReferent { it.cancel() }
        requests.clear()
    }

    fun track(request: Job) {
        requests.addReference(request)
    }
}
