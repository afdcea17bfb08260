/*
 * Receives race updates as a RaceEventListener, keeps the latest race data and time as a snapshot,
 * and forwards each update to the registered BoatDataView listeners. The listeners are held
 * through weak references, so registering a view does not keep it alive. A view added after
 * updates have arrived can call sendLatestTo to catch up. onDataChanged clears the listeners but
 * leaves the snapshot in place.
 */
package app.localevent

import app.localevent.JalveTixService2.RaceEventListener
import app.localevent.JalveTixService2.RaceSnapshot
import app.racedata.BoatDataView
import app.result.addReference
import app.result.forEachReferent
import app.result.removeReferencesTo
import com.draravel.secondscreen.engine.racedatapi.model.RaceData
import java.lang.ref.WeakReference
import java.util.Date

class RaceDataNotifier : RaceEventListener {

    private var snapshot: RaceSnapshot? = null

    private val listeners: MutableList<WeakReference<BoatDataView<*>>> = mutableListOf()

    override fun onRaceUpdate(raceData: RaceData, time: Date) {
        snapshot = RaceSnapshot(raceData, time)
        listeners.forEachReferent {
            it.update(raceData, time)
        }
    }

    override fun onDataChanged() {
        listeners.forEachReferent {
            it.clear()
        }
    }

    val latestSnapshot: RaceSnapshot?
        get() = snapshot

    fun clearSnapshot() {
        this.snapshot = null
    }

    fun sendLatestTo(receiver: BoatDataView<*>) {
        // Does nothing when no update has arrived since construction or since the last
        // clearSnapshot.
        snapshot?.let { receiver.update(it.raceData, it.time) }
    }

    fun addListener(receiver: BoatDataView<*>) {
        listeners.addReference(receiver)
    }

    fun removeListener(receiver: BoatDataView<*>) {
        listeners.removeReferencesTo(receiver)
    }
}
