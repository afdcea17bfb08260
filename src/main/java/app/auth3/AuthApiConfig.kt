package app.auth3

import android.content.Context
import com.draravel.secondscreen.R

/**
 * Where the auth server is and the client credentials the app presents to it, read from resources.
 */
class AuthApiConfig(private val context: Context) {
    val baseUrl: String
        get() = context.getString(R.string.auth_base_url)

    val clientId: String
        get() = context.getString(R.string.auth_client_id)

    val clientSecret: String
        get() = context.getString(R.string.auth_client_secret)
}
