package app.auth3

import android.content.Context
import com.draravel.secondscreen.R

/**
 * Where the auth server is and the app's client credentials, from string resources.
 */
internal data class AuthApiConfig(private val context: Context) {
    val baseUrl: String
        get() = context.getString(R.string.auth_base_url)

    val clientId: String
        get() = context.getString(R.string.auth_client_id)

    val clientSecret: String
        get() = context.getString(R.string.auth_client_secret)
}
