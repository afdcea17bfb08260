/*
 * Builds Retrofit clients that share one configured Moshi instance, and turns Retrofit's callback
 * API into two result styles. getRetrofit assembles the OkHttp client and Retrofit instance that
 * subclasses use to create their services. awaitResponse suspends a coroutine and returns an
 * app.result.Result. enqueueCall delivers the local Result on the main thread and hands back a
 * Cancellable. Both paths treat a 2xx response with a null body as a failure, not a success.
 */
package app.auth2

import android.os.Handler
import android.os.Looper
import app.config2.ServiceLocator
import app.result.Result as Outcome
import app.racedata3.YachtLEDColorSet
import app.racedata3.YachtLEDStateAdapter
import app.racedata3.YachtLEDStateSet
import app.season.DateTimeAdapter
import com.draravel.secondscreen.engine.api.ParseToBoolJsonAdapter
import com.draravel.secondscreen.engine.contentfulapi.model.Gender
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDay
import com.draravel.secondscreen.engine.contentfulapi.model.RaceReplayStream
import com.draravel.secondscreen.engine.racedatapi.model.LedColorSetJsonAdapter
import com.draravel.secondscreen.utils.moshi.JSONObjectAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.joda.time.DateTime
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.Date
import java.util.concurrent.TimeUnit

open class ApiClient : KoinComponent {

    /**
     * Resolved from Koin on first access without locking, so that first access should come from a
     * single thread.
     */
    protected val service: ServiceLocator by inject(mode = LazyThreadSafetyMode.NONE)

    /**
     * Moshi consults added adapters in order, so these type-specific adapters take precedence over
     * the reflection factory. The enum adapters map unrecognised strings to the given fallback
     * constant instead of throwing. nullSafe makes a JSON null date decode to null.
     */
    protected val moshi: Moshi = Moshi.Builder()
        .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        .add(DateTime::class.java, DateTimeAdapter())
        .add(YachtLEDColorSet::class.java, LedColorSetJsonAdapter())
        .add(YachtLEDStateSet::class.java, YachtLEDStateAdapter())
        .add(
            RaceDay.State::class.java,
            EnumJsonAdapter.create(RaceDay.State::class.java).withUnknownFallback(
                RaceDay.State.NOT_STARTED
            )
        )
        .add(
            RaceDataType.Units::class.java,
            EnumJsonAdapter.create(RaceDataType.Units::class.java).withUnknownFallback(
                RaceDataType.Units.UNKNOWN
            )
        )
        .add(
            RaceDataType.DataKey::class.java,
            EnumJsonAdapter.create(RaceDataType.DataKey::class.java).withUnknownFallback(
                RaceDataType.DataKey.UNKNOWN
            )
        )
        .add(
            RaceReplayStream.StreamType::class.java,
            EnumJsonAdapter.create(RaceReplayStream.StreamType::class.java)
                .withUnknownFallback(RaceReplayStream.StreamType.UNKNOWN)
        )
        .add(
            Gender::class.java,
            EnumJsonAdapter.create(Gender::class.java).withUnknownFallback(
                Gender.UNKNOWN
            )
        )
        .add(JSONObject::class.java, JSONObjectAdapter())
        .add(KotlinJsonAdapterFactory())
        .add(ParseToBoolJsonAdapter())
        .build()

    /**
     * Subclasses call this once per backend and create their service interfaces from the returned
     * Retrofit.
     */
    protected fun getRetrofit(
        baseUrl: String,
        withGenericHttpErrors: Boolean = true,
        interceptor: Interceptor? = null,
        authenticator: AuthenticatorInterceptor? = null,
        configureClient: ((OkHttpClient.Builder) -> Unit)? = null
    ): Retrofit {

        // configureClient runs after the 60-second timeouts are set, so it can override them.
        // Interceptors it adds come before the ones added below in the chain.
        val okHttpBuilder = OkHttpClient().newBuilder()
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
        configureClient?.invoke(okHttpBuilder)
        if (interceptor != null) {
            okHttpBuilder.addInterceptor(interceptor)
        }
        // The same object serves as OkHttp's Authenticator, which is consulted on 401 challenges,
        // and as an ordinary interceptor on every request.
        if (authenticator != null) {
            okHttpBuilder.authenticator(authenticator)
            okHttpBuilder.addInterceptor(authenticator)
        }
        // Retrofit rejects a base URL without a trailing slash, so "api/v1" is normalised to
        // "api/v1/".
        val builder = Retrofit.Builder()
            .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .client(okHttpBuilder.build())
        // When this is false no converter is added. Only Retrofit's built-in converters then
        // apply, so services must use raw body types such as ResponseBody.
        if (withGenericHttpErrors) {
            builder.addConverterFactory(MoshiConverterFactory.create(moshi))
        }
        return builder.build()
    }

    /**
     * suspendCoroutine is not cancellable: cancelling the caller's coroutine leaves the HTTP call
     * running until the callback resumes it.
     */
    suspend fun <ResponseType> Call<ResponseType>.awaitResponse(): Outcome<ResponseType, Throwable> =
        suspendCoroutine { continuation ->
            enqueue(object : Callback<ResponseType> {
                override fun onFailure(call: Call<ResponseType>, error: Throwable) {
                    continuation.resume(Outcome.Failure(error))
                }

                override fun onResponse(
                    call: Call<ResponseType>,
                    response: Response<ResponseType>
                ) {
                    val body = response.body()
                    // A 204 No Content response has a null body, so it ends up in the failure
                    // branch even though it is successful.
                    if (response.isSuccessful && body != null) {
                        continuation.resume(Outcome.Success(body))
                    } else {
                        // string() consumes the error body, which can be read only once. A missing
                        // error body becomes an empty string.
                        val httpBodyException =
                            HttpBodyException(
                                response.code(),
                                response.errorBody()?.string() ?: "",
                                response.toString()
                            )
                        // The HTTP details are the cause of an IllegalStateException, so callers
                        // must inspect the cause to reach the status and body.
                        continuation.resume(
                            Outcome.Failure(IllegalStateException(httpBodyException))
                        )
                    }
                }
            })
        }

    /**
     * Callback-style counterpart of awaitResponse, for callers outside coroutines.
     */
    protected fun <ResponseType> enqueueCall(
        call: Call<ResponseType>,
        completion: (Result<ResponseType>) -> Unit
    ): Cancellable {
        // The completion runs on the main thread, where the tasks' listeners update the screens
        // (Retrofit's own callback thread is the main one only when it detects a device).
        val main = Handler(Looper.getMainLooper())
        call.enqueue(object : Callback<ResponseType> {
            override fun onFailure(call: Call<ResponseType>, error: Throwable) {
                main.post { completion(Result.Failure(error)) }
            }

            override fun onResponse(
                call: Call<ResponseType>,
                response: Response<ResponseType>
            ) {
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    main.post { completion(Result.Success(body)) }
                } else {
                    // Unlike awaitResponse, this path does not read the error body; it keeps only
                    // the status code and the response description.
                    val errorException = HttpErrorException(response.code(), response.toString())
                    main.post { completion(Result.Failure(errorException)) }
                }
            }
        })
        // Cancelling through this handle makes Retrofit report onFailure, so completion still runs
        // once, with a failure.
        return RetrofitCall(call)
    }

    companion object
}
