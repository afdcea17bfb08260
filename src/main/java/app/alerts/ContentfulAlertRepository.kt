/*
 * Adapts a callback-based alert fetch from the remote config API into a suspending call, mapping
 * the API's result type onto the app's Result.
 */
package app.alerts

import app.auth2.Result as ApiResult
import app.result.Result
import com.draravel.secondscreen.engine.contentfulapi.model.Alert
import app.contentful.RemoteConfigRepository
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import app.tracking.RequestTracker

class ContentfulAlertRepository(private val contentfulApiManager: RemoteConfigRepository) : RequestTracker(), AlertRepository {

    /**
     * Suspends until the callback fires; if it never does, the caller stays suspended until
     * cancelled.
     */
    override suspend fun fetchAlerts(): Result<List<Alert>, Throwable> = suspendCancellableCoroutine { continuation ->
        contentfulApiManager.getApi().fetchAlerts { result ->
            when (result) {
                is ApiResult.Failure -> continuation.resume(Result.Failure(result.error))
                is ApiResult.Success -> continuation.resume(Result.Success(result.value))
            }
        }
    }
}
