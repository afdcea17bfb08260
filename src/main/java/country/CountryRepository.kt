/*
 * Turns a callback-based country fetch into a suspend function: it suspends until the callback
 * fires, then resumes with a Failure that carries the error or a Success that carries the country
 * list, converted to app.result.Result.
 */
package country

import app.contentful.RemoteConfigRepository
import app.result.Result
import com.draravel.secondscreen.engine.contentfulapi.model.Country
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class CountryRepository(private val contentfulApiManager: RemoteConfigRepository) : CountrySource {
    override suspend fun fetchCountries(): Result<List<Country>, Throwable> = suspendCancellableCoroutine { continuation ->
        contentfulApiManager.getApi().fetchCountries { result ->
            if (result is app.auth2.Result.Failure) {
                continuation.resume(Result.Failure(result.error))
            } else if (result is app.auth2.Result.Success) {
                continuation.resume(Result.Success(result.value))
            }
        }
    }
}
