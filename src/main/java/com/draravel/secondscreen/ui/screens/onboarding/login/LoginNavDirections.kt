/*
 * Builds the navigation action that opens the forgot-password destination from login, carrying a
 * URL and a contentOnly flag. create is the only way to get one, and it is returned as plain
 * NavDirections.
 */
package com.draravel.secondscreen.ui.screens.onboarding.login

import android.os.Bundle
import androidx.navigation.NavDirections
import com.draravel.secondscreen.R

class LoginNavDirections {

    private class ForgotPasswordFromLogin(
        private val url: String,
        private val contentOnly: Boolean,
    ) : NavDirections {

        override val actionId: Int = R.id.forgot_password_from_login

        /**
         * A fresh Bundle is built on each read; the keys "url" and "contentOnly" are the argument
         * names the destination has to read.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("url", url)
                result.putBoolean("contentOnly", contentOnly)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ForgotPasswordFromLogin) {
                return false
            }
            return (url == other.url) &&
                (contentOnly == other.contentOnly)
        }

        /**
         * Mirrors equals: 31 times the URL hash, plus 1 when contentOnly is true or 0 when false,
         * so equal directions hash alike.
         */
        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + (if (contentOnly) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "ForgotPasswordFromLogin(" +
                "url=" + url +
                ", contentOnly=" + contentOnly +
                ")"
        }
    }

    companion object {
        fun create(url: String, contentOnly: Boolean): NavDirections = ForgotPasswordFromLogin(
            url = url,
            contentOnly = contentOnly,
        )
    }
}
