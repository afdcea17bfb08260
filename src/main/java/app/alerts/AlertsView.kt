/*
 * Declares what an alerts screen exposes: message display and observable alert text.
 */
package app.alerts

import androidx.lifecycle.LiveData

interface AlertsView {
    fun showMessage(message: String)

    fun getAlerts(): LiveData<List<String>>
}
