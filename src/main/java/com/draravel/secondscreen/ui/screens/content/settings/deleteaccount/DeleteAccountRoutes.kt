/*
 * Builds navigation directions from the delete-account screen to a web view, packing the target
 * URL and a content-only flag into the argument bundle under the keys "url" and "contentOnly".
 */
package com.draravel.secondscreen.ui.screens.content.settings.deleteaccount

import android.os.Bundle
import androidx.navigation.NavDirections
import com.draravel.secondscreen.R

class DeleteAccountRoutes {

    companion object {
        fun toWebView(
            url: String,
            contentOnly: Boolean,
        ): NavDirections = DeleteAccountToWebView(
            url = url,
            contentOnly = contentOnly,
        )
    }

    private data class DeleteAccountToWebView(
        val url: String,
        val contentOnly: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.deleteAccountToWebView
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("url", url)
                putBoolean("contentOnly", contentOnly)
            }
    }
}
