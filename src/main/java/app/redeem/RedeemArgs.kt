package app.redeem

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The scanner's argument: is_vip (ContentDirections.redeem, SettingsDirections.toRedeem) asks for
 * the VIP path, which submits the scanned code to the QR service, instead of the loyalty code path.
 */
data class RedeemArgs(val submitRedeem: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RedeemArgs = RedeemArgs(bundle.getBoolean("is_vip", false))
    }
}
