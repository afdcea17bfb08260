/*
 * Wraps each Throwable in Result.Failure for the optional callback; when the callback is null, the
 * error is dropped.
 */
package app.contentful

import com.draravel.secondscreen.engine.contentfulapi.model.ContentfulApiEntry
import app.auth2.Result

class ErrorCallback(private val callback: ((Result<ContentfulApiEntry?>) -> Unit)?) :
    (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        callback?.invoke(Result.Failure(p1))
    }
}
