/*
 * Reads from resources whether network time should be used.
 */
package networktime

import android.content.Context
import com.draravel.secondscreen.R

class NetworkTimeConfig(context: Context) {
    val useNetworkTime: Boolean = context.resources.getBoolean(R.bool.use_network_time)
}
