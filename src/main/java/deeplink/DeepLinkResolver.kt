package deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import com.draravel.secondscreen.ui.screens.content.ContentTab
import com.draravel.secondscreen.ui.screens.content.MainActivity

/**
 * Turns a link from a notification or from the launch intent into the main screen it names:
 * ?tab= a ContentTab name, ?race_id= a race to view, ?ticket_id= a race whose tickets to buy,
 * ?points= points to show. A link that names none of these resolves to null, and the launch
 * screen routes as usual.
 */
class DeepLinkResolver {

    fun resolve(link: String?, activity: Activity): Intent? {
        val uri = link?.let { Uri.parse(it) }?.takeIf { it.isHierarchical } ?: return null
        val tab = uri.getQueryParameter("tab")
        val raceId = uri.getQueryParameter("race_id")
        val ticketId = uri.getQueryParameter("ticket_id")
        val points = uri.getQueryParameter("points")?.toIntOrNull()
        if (tab == null && raceId == null && ticketId == null && points == null) return null

        return Intent(activity, MainActivity::class.java).putExtras(
            bundleOf(
                "tab" to ContentTab.fromString(tab),
                "points" to (points ?: 0),
                "race_id" to raceId,
                "ticket_id" to ticketId
            )
        )
    }
}
