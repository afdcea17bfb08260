/*
 * Keeps a window of eleven race-data requests, one per 500 ms step ahead of the latest clock time,
 * and tells weakly held listeners about the race data of the furthest slot. Each onTime call
 * re-aims the slots with updateSlots, reusing requests whose times still fit, cancelling loading
 * ones that fell behind and creating the rest. Then processRequests starts due slots, capped so at
 * most eleven load at once. Each finished request runs onRequestFinished and then processRequests
 * again, so the window refills itself between clock ticks.
 */
package app.localevent

import app.racedata2.RaceDataSource
import app.galsavan.JalveTixApi
import app.request.RequestLauncher
import app.request.RequestTask
import app.request.invoke
import app.result.addReference
import app.result.forEachReferent
import app.result.plusMillis
import app.result.removeReferencesTo
import app.tracking.RequestTracker
import analytics.AnalyticsTracker
import com.draravel.secondscreen.engine.racedatapi.model.RaceData
import com.draravel.secondscreen.engine.racedatapi.model.findCurrentRace
import com.draravel.secondscreen.engine.racemapapi.model.JalveTix
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import networktime.TimeProvider
import java.lang.ref.WeakReference
import java.util.Date

class RaceDataControllerImpl(
    private val raceDataApi: RaceDataSource,
    private val jalveTixApi: JalveTixApi,
    private val requestExecutor: RequestLauncher,
    private val ntpController: TimeProvider,
    private val analytics: AnalyticsTracker,
) : RequestTracker(), JalveTixService2 {
    /**
     * One position in the window: the instant it asks for, the task fetching that instant, and the
     * time its last fetch finished.
     */
    class RequestSlot(private val ntpController: TimeProvider) {
        var time: Date? = null
        var request: RequestTask<Void?, List<RaceData>>? = null
        var fetchTime: Date? = null

        /**
         * A slot with no time or no task is never due. With no fetchTime yet, it is due whenever
         * the task has not succeeded, is not loading and has failed fewer than 5 times. After a
         * fetch it is due again only in that state and more than 1100 ms after fetchTime.
         */
        fun isDue(): Boolean {
            val request = this.request
            if (request == null || this.time == null) {
                return false
            }
            val failed = request.isSuccessful.not() && request.isLoading.not() && request.failureCount < 5
            // The return statements inside let leave isDue itself, because let is inline.
            return this.fetchTime?.let { lastLoadTime ->
                if (failed) {
                    val now = ntpController.now()
                    val timeSinceLastRequest = abs(lastLoadTime.time - now.time)
                    val duePollDistanceTransgressed = timeSinceLastRequest > 1100L
                    if (duePollDistanceTransgressed) {
                        return true
                    }
                }
                return false
            } ?: failed
        }
    }

    private var enabled = false

    override fun setEnabled(value: Boolean) {
        enabled = value
    }

    private var lastUpdate: JalveTixService2.RaceSnapshot? = null

    private val listeners = mutableListOf<WeakReference<JalveTixService2.RaceEventListener>>()

    /**
     * Registers the listener and, if the last slot already has race data and a time, delivers them
     * at once so a new listener does not wait for the next update.
     */
    override fun addListener(listener: JalveTixService2.RaceEventListener) {
        addRaceListener(listener)
        val data = currentRaceData
        val date = currentTime
        if (data != null && date != null) {
            listener.onRaceUpdate(data, date)
        }
    }

    override fun removeListener(listener: JalveTixService2.RaceEventListener) =
        listeners.removeReferencesTo(listener)

    /**
     * Compares with == against each live referent, so a listener already present is not added
     * twice.
     */
    override fun addRaceListener(listener: JalveTixService2.RaceEventListener) {
        for (reference in listeners) {
            if (reference.get() == listener) {
                return
            }
        }
        listeners.addReference(listener)
    }

    /**
     * Bridges the callback API into a suspend call on the Default dispatcher; a failed or empty
     * result becomes false.
     */
    override suspend fun hasJalveTix(mapId: Int): Boolean = withContext(Dispatchers.Default) {
        suspendCoroutine { continuation ->
            jalveTixApi.hasJalveTix(mapId) {
                continuation.resume(it.valueOrNull ?: false)
            }
        }
    }

    override suspend fun getJalveTix(mapId: Int): JalveTix? = withContext(Dispatchers.Default) {
        suspendCoroutine { continuation ->
            jalveTixApi.fetchJalveTix(mapId) { result ->
                continuation.resume(result.valueOrNull?.apply {
                    // Stamps the result with device wall-clock time, not the TimeProvider clock
                    // used by the slots.
                    retrievedTime = System.currentTimeMillis()
                })
            }
        }
    }

    private fun notifyListeners(data: RaceData, date: Date) {
        listeners.forEachReferent { it.onRaceUpdate(data, date) }
    }

    // Logging is disabled.
    private fun log(message: String) {
    }

    private fun logCancelling(requestSlot: RequestSlot) {
        log("CANCELLING: ${requestSlot.time}")
        log("${requestSlot.time?.time}")
    }

    private fun logGettingData(requestSlot: RequestSlot) {
        log("GETTING DATA: ${requestSlot.time}")
        log("${requestSlot.time?.time}")
    }

    private fun logDivider() {
    }

    private fun logTimeUpdated(time: Date) {
        log("TIME UPDATED: $time")
        log("${time.time}")
    }

    /**
     * Counts slots whose task is loading now, the figure the eleven-request cap is checked
     * against.
     */
    private fun countInProgress(): Int {
        return slots.sumBy {
            when {
                it.request?.isLoading == true -> {
                    1
                }
                else -> 0
            }
        }
    }

    private fun selectRequestsToMake(date: Date?): List<RequestSlot> {
        val requests =
            slots
                .filter {
                    val slotTime = it.time
                    when {
                        // Slots at or before the given date are skipped, so a call made after a
                        // completion starts later slots first.
                        slotTime != null && date != null && slotTime <= date -> false
                        it.isDue() -> true
                        else -> false
                    }
                }

        val numberOfRequestsInProgress = countInProgress()

        // For example, with 3 requests loading and 9 slots due, 11 - 3 = 8, so the first 8 due
        // slots in window order are returned.
        val numberOfRequestsToMake = maxOf(0, 11 - numberOfRequestsInProgress)
        val newRequests = requests.take(minOf(requests.size, numberOfRequestsToMake))

        log("numberOfRequestsInProgress: $numberOfRequestsInProgress")
        log("numberOfRequestsToMake: $numberOfRequestsToMake")
        log("making ${newRequests.size} requests")

        return newRequests
    }

    private fun onRequestFinished(date: Date) {
        log("FINISHED REQUEST: ${date.time}")

        // Counts how many slots hold a response that contains a current race and reports that
        // against the window size.
        val queueFullness = slots.count { it.request?.response?.findCurrentRace() != null}
        analytics.trackQueueFullness(queueFullness, slots.size)

        // Found by time equality. After updateSlots has moved the window, a finished request may
        // match no slot and is only logged.
        val matchingSlot = slots.find { it.time == date }

        if (matchingSlot != null) {
            matchingSlot.fetchTime = ntpController.now()

            val lastSlot = slots.lastOrNull()
            val matchingSlotIsLast = lastSlot == matchingSlot
            val raceData = slots.lastOrNull()?.request?.response?.findCurrentRace()

            // Listeners are told only when the finished slot is the furthest one, since
            // currentRaceData reads that slot.
            if (lastSlot != null && matchingSlotIsLast && raceData != null) {
                notifyListeners(
                    data = raceData,
                    date = date
                )
            }
        } else {
            log("FINISHED UNNECESSARY REQUEST: ${date.time}")
        }
    }

    /**
     * Builds the task without launching it; processRequests launches it later. Its completion
     * records the finish and then tries to start more slots from this time onward.
     */
    private fun startRequest(time: Date): RequestTask<Void?, List<RaceData>> {
        return RequestTask<Void?, List<RaceData>>({ _, completion ->
            raceDataApi.fetchRaceData(time, completion)
        }) { _, _, _ ->
            onRequestFinished(time)
            processRequests(time)
        }.apply {
            // The latency callback reaches analytics through a weak reference and does nothing
            // once the controller has been collected.
            val tracker = WeakReference(this@RaceDataControllerImpl)
            onComplete(this@RaceDataControllerImpl) {
                duration?.let {
                    tracker.get()?.analytics?.trackLatency(it)
                }
            }
        }
    }

    /**
     * Declared before the init block, because property initializers and init run in source order
     * and reset needs this list to exist.
     */
    private val slots = mutableListOf<RequestSlot>()

    init {
        reset()
    }

    /**
     * Adds index × 500 ms and rounds down to a multiple of 500. For example, start 10 250 ms and
     * index 2 give 11 250, then 22 × 500 = 11 000.
     */
    private fun timeForIndex(index: Int, startDate: Date): Date {
        val theStart = startDate.plusMillis(index.toLong() * 500L)
        val wholeNumTimeRequested = theStart.time / 500L
        val timeRoundDown = wholeNumTimeRequested * 500L
        return Date(timeRoundDown)
    }

    /**
     * Launches only the slots chosen by selectRequestsToMake.
     */
    private fun processRequests(newTime: Date?) {
        val requestsToMake = selectRequestsToMake(newTime)

        if (requestsToMake.isNotEmpty()) {
            logDivider()

            requestsToMake.forEach {
                it.request?.let { request ->
                    requestExecutor.launch(null, request)
                    logGettingData(it)
                }
            }

            logDivider()
        } else {
            // If nothing after newTime is due, it tries once more with no time limit, so earlier
            // slots that are due still start.
            if (newTime != null) {
                processRequests(null)
            }
        }
    }

    private fun updateSlots(time: Date) {
        logTimeUpdated(time)
        logDivider()

        // Cancel older requests
        if (isEnabled) {
            // Slot 0's time is the earliest the new window needs. Loading requests for earlier
            // times are cancelled.
            val earliestTimeRequested = timeForIndex(0, time)
            cancelOlderRequests(earliestTimeRequested)

            val lastDate = slots.lastOrNull()?.time

            // Copies each slot's task and fetch time keyed by its old time before the loop below
            // overwrites the slots in place. Reading the live slots would lose requests that only
            // shifted position.
            val oldRequests = slots
                .filter {
                    it.time != null
                }
                .map {
                    it.time to RequestSlot(ntpController).also { copy -> copy.request = it.request; copy.fetchTime = it.fetchTime }
                }.toMap()

            // A slot whose time already matches keeps its task. Otherwise it takes the old task
            // for that time or gets a fresh, unlaunched one with no fetch time.
            slots.forEachIndexed { index, slot ->
                val timeNeeded = timeForIndex(index, time)

                if (slot.time != timeNeeded) {
                    slot.time = timeNeeded

                    val oldRequest = oldRequests[timeNeeded]

                    if (oldRequest?.request != null) {
                        slot.request = oldRequest.request
                        slot.fetchTime = oldRequest.fetchTime
                    } else {
                        slot.request = startRequest(timeNeeded)
                        slot.fetchTime = null
                    }
                }
            }

            val newDate = slots.lastOrNull()?.time
            val currentRaceData = currentRaceData

            // When the window's end moves, listeners are told only if the new last slot reused a
            // task that already has race data.
            if (newDate != null && newDate != lastDate && currentRaceData != null) {
                notifyListeners(
                    data = currentRaceData,
                    date = newDate
                )
            }
        }

        logDivider()
    }

    private fun cancelOlderRequests(time: Date) {
        slots.forEach {
            it.request?.let { request ->
                val slotTime = it.time
                if (request.isLoading &&
                    slotTime != null &&
                    slotTime < time) {
                    logCancelling(it)
                    request.cancel()
                }
            }
        }
    }

    /**
     * processRequests gets null here, so every due slot may start regardless of its time.
     */
    override fun onTime(time: Date) {
        updateSlots(time)
        processRequests(null)
    }

    /**
     * Cancels every task and rebuilds eleven empty slots, then tells listeners the data changed.
     * Slots stay inactive until the next onTime gives them times.
     */
    override fun reset() {
        super.reset()

        lastUpdate = null

        slots.forEach {
            it.request?.cancel()
        }

        slots.clear()

        for (i in (0 until 11)) {
            slots.add(RequestSlot(ntpController))
        }
        listeners.forEachReferent { it.onDataChanged() }
    }

    /**
     * Taken from the last slot, the furthest point of the window, or null when that slot has no
     * response or no current race.
     */
    override val currentRaceData: RaceData?
        get() {
            return slots
                .lastOrNull()
                ?.request
                ?.response
                ?.findCurrentRace()
        }

    val currentTime: Date?
        get() {
            return slots.lastOrNull()?.time
        }

    override val isEnabled: Boolean
        get() = enabled

    companion object
}
