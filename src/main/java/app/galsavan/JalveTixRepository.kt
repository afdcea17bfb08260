package app.galsavan

import android.content.Context
import app.auth2.ApiClient
import app.auth2.Cancellable
import app.auth2.Result
import app.result.withCache
import com.draravel.secondscreen.engine.racemapapi.JalveTixService
import com.draravel.secondscreen.engine.racemapapi.model.JalveTix

/**
 * A [JalveTixApi] implementation that is used to get DraraVel race map model.
 *
 * In order to not instantiate the retrofit instance until a service method is called,
 * functionality is wrapped into a [Lazy] object. To enqueue an API attempt inside this class,
 * [jalveTixService] should be used.
 */
class JalveTixRepository(applicationContext: Context) : ApiClient(), JalveTixApi {

    /**
     * The base URL is read from the service locator once, when the service is first used.
     */
    private val jalveTixService: Lazy<JalveTixService> = lazy {
        getRetrofit(
            baseUrl = service.repository.resolveBaseUrl(),
            configureClient = { builder -> builder.withCache(applicationContext) }
        ).create(JalveTixService::class.java)
    }

    override fun fetchJalveTix(jalveTixId: Int, completion: (Result<JalveTix>) -> Unit): Cancellable {
        val call = jalveTixService.value.getJalveTix(jalveTixId)
        return enqueueCall(call, completion)
    }

    /**
     * Existence is checked by fetching the whole map. Whatever the call yields is reported as
     * Success, true only when its value is non-null.
     */
    override fun hasJalveTix(jalveTixId: Int, completion: (Result<Boolean>) -> Unit): Cancellable {
        val call = jalveTixService.value.getJalveTix(jalveTixId)
        return enqueueCall(call) { jalveTix ->
            completion(Result.Success(jalveTix.valueOrNull != null))
        }
    }
}
