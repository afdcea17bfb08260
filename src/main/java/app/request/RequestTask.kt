/*
 * Holds the state of one asynchronous request and fans its lifecycle out to subscribers. start
 * resets the state, stamps the start time, runs the execution lambda and then notifies start
 * listeners; the caller later settles the task with succeed or fail, or stops it with cancel. Each
 * of those three sets the flags, calls the completion lambda, notifies the matching listeners and
 * ends in notifyComplete, which stamps the end time and fires complete listeners. Failures are
 * also reported to the AnalyticsTracker obtained through Koin.
 */
package app.request

import analytics.AnalyticsTracker
import android.os.SystemClock
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.lang.ref.WeakReference

/**
 * Private so a task holds either a plain execution or one that also gets a cancel callback; the
 * public constructor supplies only the plain form.
 */
class RequestTask<RequestType, ResponseType> private constructor(
    private val execution: ((RequestType, (RequestType, ResponseType?, Throwable?) -> Unit) -> Unit)?,
    private val cancellableExecution: (
        (
            RequestType,
            (RequestType, ResponseType?, Throwable?) -> Unit,
            () -> Unit
        ) -> Unit)?,
    private val cancellation: () -> Unit,
    private val completion: ((RequestType, ResponseType?, Throwable?) -> Unit)?
) : Job, KoinComponent {

    constructor(
        execution: (RequestType, (RequestType, ResponseType?, Throwable?) -> Unit) -> Unit,
        cancellation: () -> Unit,
        completion: ((RequestType, ResponseType?, Throwable?) -> Unit)?
    ) : this(
        execution = execution,
        cancellableExecution = null,
        cancellation = cancellation,
        completion = completion
    )

    override var error: Throwable? = null

    var response: ResponseType? = null
        private set

    var isLoading = false

    override var isSuccessful = false

    override val isFailed: Boolean
        get() = error != null

    /**
     * Counts consecutive failures: fail adds one, succeed resets it to 0, and start and cancel
     * leave it alone.
     */
    var failureCount = 0
        private set

    private var startTime: Long? = null
    private var endTime: Long? = null

    private fun notifyComplete() {
        endTime = SystemClock.uptimeMillis()
        subscribers.notifyComplete(this)
    }

    /**
     * State is set before completion and listeners run, so they already see isSuccessful true and
     * the new response.
     */
    fun succeed(requestData: RequestType, responseData: ResponseType?) {
        response = responseData
        isLoading = false
        error = null
        isSuccessful = true

        failureCount = 0

            completion?.invoke(requestData, responseData, null)

        subscribers.notifyResult(this, requestData)

        notifyComplete()
    }

    /**
     * Stores any response data given, yet completion receives null as the value.
     */
    fun fail(error: Throwable, requestData: RequestType, responseData: ResponseType?) {
        response = responseData
        isLoading = false
        this.error = error
        isSuccessful = false

        failureCount++

            completion?.invoke(requestData, null, error)

        subscribers.notifyError(this, requestData, error)

        notifyComplete()

        if (reportErrors) {
            get<AnalyticsTracker>().trackRequestError(error, this)
        }
    }

    /**
     * Also clears error, so isFailed turns false; the cancellation lambda runs before cancel and
     * complete listeners.
     */
    override fun cancel() {
        response = null
        isLoading = false
        error = null
        isSuccessful = false

            cancellation.invoke()

        subscribers.notifyCancelled(this)

        notifyComplete()
    }

    /**
     * Uptime milliseconds from start to the latest notifyComplete, e.g. started at 1000 and
     * settled at 1250 gives 250; null before any start and while running, since start clears
     * endTime.
     */
    val duration: Long?
        get() {
            val startTime = startTime
            val endTime = endTime
            val duration = if (startTime != null && endTime != null) {
                endTime - startTime
            } else {
                null
            }
            return duration
        }

    private val subscribers = SubscriberRegistry<RequestType, ResponseType>()

    private var reportErrors = true

    fun onCancel(
        subscriber: Any,
        callback: (RequestTask<RequestType, ResponseType>) -> Unit
    ): RequestTask<RequestType, ResponseType> {
        subscribers.addCancelListener(subscriber, callback)
        return this
    }

    fun onError(
        subscriber: Any,
        callback: (RequestTask<RequestType, ResponseType>, RequestType, Throwable) -> Unit
    ): RequestTask<RequestType, ResponseType> {
        subscribers.addErrorListener(subscriber, callback)
        return this
    }

    fun onComplete(
        subscriber: Any,
        callback: (RequestTask<RequestType, ResponseType>) -> Unit
    ): RequestTask<RequestType, ResponseType> {
        subscribers.addCompleteListener(subscriber, callback)
        return this
    }

    fun onStart(
        subscriber: Any,
        callback: (RequestTask<RequestType, ResponseType>, RequestType) -> Unit
    ): RequestTask<RequestType, ResponseType> {
        subscribers.addStartListener(subscriber, callback)
        return this
    }

    fun onResult(
        subscriber: Any,
        callback: (RequestTask<RequestType, ResponseType>, RequestType) -> Unit
    ): RequestTask<RequestType, ResponseType> {
        subscribers.addResultListener(subscriber, callback)
        return this
    }

    fun unsubscribe(subscriber: Any): RequestTask<RequestType, ResponseType> {
        subscribers.unsubscribe(subscriber)
        return this
    }

    fun unsubscribeOnComplete(subscriber: Any): RequestTask<RequestType, ResponseType> {
        subscribers.unsubscribeLater(subscriber)
        return this
    }

    /**
     * Start listeners fire after execution returns, so an execution that settles synchronously
     * reaches result and complete listeners before them.
     */
    fun start(requestData: RequestType, completion: (RequestType, ResponseType?, Throwable?) -> Unit) {
        response = null
        isLoading = true
        error = null
        isSuccessful = false

        startTime = SystemClock.uptimeMillis()
        endTime = null

            execution?.invoke(requestData, completion)

        // Held weakly so an execution that keeps the cancel callback does not keep the task alive;
        // once the task is collected, the callback does nothing.
        val ref = WeakReference(this)
            cancellableExecution?.invoke(requestData, completion) { ref.get()?.cancel() }

        subscribers.notifyStart(this, requestData)
    }

    companion object
}
