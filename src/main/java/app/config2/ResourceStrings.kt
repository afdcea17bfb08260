/*
 * Reads configured URLs and email recipients from Android string resources, freshly on every
 * property access.
 */
package app.config2

import android.content.Context
import com.draravel.secondscreen.R

class ResourceStrings(
    private val context: Context,
) {
    val baseUrl get() = context.getString(R.string.base_url)

    val deleteAccountEmailRecipient get() = context.getString(R.string.delete_account_email_recipient)

    val feedbackEmailRecipient get() = context.getString(R.string.feedback_email_recipient)
}
