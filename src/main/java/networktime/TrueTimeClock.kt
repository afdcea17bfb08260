/*
 * Provides the current date from TrueTime when network time is enabled. It falls back to the
 * device clock when network time is off, or when TrueTime has not been initialized. getNowSource
 * returns one cached, tracked RequestTask. That task's fetch initializes TrueTime against a time
 * server on the IO scheduler, then reports the date or the error on the main thread.
 */
package networktime

import app.config2.ServiceLocator
import app.request.RequestTask
import app.tracking.RequestTracker
import com.instacart.library.truetime.TrueTime
import com.instacart.library.truetime.TrueTimeRx
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import java.util.Date

class TrueTimeClock(private val config: NetworkTimeConfig) : RequestTracker(), TimeProvider, KoinComponent {
    constructor(config: ServiceLocator) : this(config.dataStore)

    /**
     * Created on the first getNowSource call and returned unchanged on every later call.
     */
    private var cachedNowSource: RequestTask<Void?, Date>? = null

    override fun now(): Date {
        return if (config.useNetworkTime) {
            try {
                TrueTime.now()
            } catch (ex: IllegalStateException) {
                Date()
            }
        } else {
            Date()
        }
    }

    override fun getNowSource(): RequestTask<Void?, Date> {
        cachedNowSource?.also { return it }
        // FetchNetworkTime does the work; the extra action and the result handler are no-ops.
        val task = RequestTask<Void?, Date>(FetchNetworkTime, NoOpAction, EmptyResultHandler)
        track(task)
        return task.also { cachedNowSource = it }
    }

    companion object

    object NoOpAction : Function0<Unit> {
        override fun invoke() {
            // no-op
        }
    }

    object EmptyResultHandler : Function3<Void?, Date?, Throwable?, Unit> {
        override fun invoke(value: Void?, date: Date?, throwable: Throwable?) {
            // no-op
        }
    }

    object FetchNetworkTime : Function2<Void?, Function3<Void?, Date?, Throwable?, Unit>, Unit> {
        override fun invoke(value: Void?, completion: Function3<Void?, Date?, Throwable?, Unit>) {
            // Uses a connection timeout of 3142 and up to five retries. On success it passes the
            // date with a null error; on failure it passes a null date with the throwable.
            TrueTimeRx.build()
                .withConnectionTimeout(3142)
                .withRetryCount(5)
                .withLoggingEnabled(false)
                .initializeRx("time.google.com")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { completion.invoke(value, it, null as Throwable?) },
                    Consumer { completion.invoke(value, null, it) }
                )
        }
    }
}
