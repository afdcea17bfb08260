/*
 * Chooses one alert to show from fetched alerts and a stored ignore list of ids. getData fetches
 * from the repository, stores a successful list in alertsFlow and also returns the mapped state
 * directly. state applies the same mapping whenever the alert list or the ignore list changes, and
 * emits null until a fetch has succeeded. dismiss passes the id to alertsSettings.showMessage and
 * does nothing else here.
 */
package home

import androidx.lifecycle.asFlow
import app.alerts.AlertAgeFormatter
import app.alerts.AlertRepository
import app.alerts.AlertsView
import app.result.Result
import app.result.map
import app.result.peekSuccess
import com.draravel.secondscreen.engine.contentfulapi.model.Alert
import home.AlertUsecase.State
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class AlertUsecaseImpl(
    private val alertsRepo: AlertRepository,
    private val alertsSettings: AlertsView,
    private val alertsAgeFormatter: AlertAgeFormatter,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : AlertUsecase {
    /**
     * Stays null until the first successful fetch, so state can tell "not loaded" apart from
     * "loaded".
     */
    private val alertsFlow: MutableStateFlow<List<Alert>?> =
        MutableStateFlow(null)
    private val settingsLiveData = alertsSettings.getAlerts()

    /**
     * combine emits nothing until the settings live data holds a value, because asFlow only emits
     * values that have been set.
     */
    override val state: Flow<State?> =
        combine(alertsFlow, settingsLiveData.asFlow()) { alerts: List<Alert>?, ignoreList: List<String> ->
            if (alerts != null) {
                toAlertState(alerts = alerts, ignoreList = ignoreList)
            } else {
                null
            }
        }

    private val scope: CoroutineScope = CoroutineScope(dispatcher)


    override suspend fun getData(): Result<State?, Throwable> {
        return alertsRepo.fetchAlerts()
            .peekSuccess { alerts ->
                alertsFlow.value = alerts
            }
            .map { alerts ->
                toAlertState(alerts, settingsLiveData.value ?: emptyList())
            }

    }

    override fun dismiss(id: String) {
        alertsSettings.showMessage(id)
    }

    // Newest alert not on the ignore list; if every alert is ignored, the newest one overall
    private fun toAlertState(alerts: List<Alert>, ignoreList: List<String>): State? =
        alerts.any { !ignoreList.contains(it.contentfulId) }
            .let { hasUnseen ->
                alerts.sortedByDescending { it.created }
                    .find { !(hasUnseen && ignoreList.contains(it.contentfulId)) }
            }?.let {
                // Example: A is newest and ignored, B is older and not ignored, so B is chosen and
                // visible. If both are ignored, A is chosen with isVisible false. Alerts with a
                // null created date sort last. A null message returns null for the whole call, and
                // the next alert is not tried.
                State(
                    id = it.contentfulId,
                    message = it.message ?: return null,
                    age = it.created?.let(alertsAgeFormatter::format),
                    url = it.ctaLink,
                    isVisible = !ignoreList.contains(it.contentfulId)
                )
            }
}
