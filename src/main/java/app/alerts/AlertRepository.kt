/*
 * Declares a suspending source of alerts that reports failure as a value.
 */
package app.alerts

import app.result.Result
import com.draravel.secondscreen.engine.contentfulapi.model.Alert

interface AlertRepository {
    suspend fun fetchAlerts(): Result<List<Alert>, Throwable>
}
