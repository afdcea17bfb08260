/*
 * Exposes loyalty endpoint URLs, client credentials and the code-redeem campaign id, reading each
 * from string resources through the Context on every access.
 */
package app.loyalty.tier

import android.content.Context
import com.draravel.secondscreen.R

data class LoyaltyApiConfig(private val context: Context) {
    val commonUrl: String
        get() = context.getString(R.string.loyalty_base_common_url)

    val ctUrl: String
        get() = context.getString(R.string.loyalty_base_ct_url)

    val baseUrl: String
        get() = context.getString(R.string.loyalty_base_url)

    /**
     * Parsed on every read; a resource value that is not an integer throws NumberFormatException.
     */
    val codeRedeemCampaignId: Int
        get() = context.getString(R.string.code_redeem_campaign_id).toInt()

    val clientId: String
        get() = context.getString(R.string.loyalty_client_id)

    val clientSecret: String
        get() = context.getString(R.string.loyalty_client_secret)
}
