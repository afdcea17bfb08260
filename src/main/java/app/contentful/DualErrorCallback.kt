/*
 * Wraps one Throwable in Result.Failure and sends it to the entry callback, then the list
 * callback. A null callback is skipped; with both null, nothing happens.
 */
package app.contentful

import com.draravel.secondscreen.engine.contentfulapi.model.ContentfulApiEntry
import app.auth2.Result

class DualErrorCallback(
    private val entryCallback: ((Result<ContentfulApiEntry?>) -> Unit)?,
    private val listCallback: ((Result<List<ContentfulApiEntry?>>) -> Unit)?
) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        entryCallback?.invoke(Result.Failure(p1))
        listCallback?.invoke(Result.Failure(p1))
    }
}
