/*
 * Builds the navigation action from the legal settings screen to a web view. It packs the url and
 * the contentOnly flag into a Bundle under the keys "url" and "contentOnly", and the receiving
 * screen must read them by those exact names.
 */
package com.draravel.secondscreen.ui.screens.content.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import com.draravel.secondscreen.R

class LegalSettingsDirections {
  public companion object Factory {
    public fun toWebView(url: String, contentOnly: Boolean): NavDirections =
        LegalSettingsToWebView(url, contentOnly)

    private data class LegalSettingsToWebView(
      public val url: String,
      public val contentOnly: Boolean,
    ) : NavDirections {
      public override val actionId: Int = R.id.legalSettingsToWebView

      // The getter creates a new Bundle on every read, so edits to a returned Bundle never reach
      // this object.
      public override val arguments: Bundle
        get() {
          val result = Bundle()
          result.putString("url", this.url)
          result.putBoolean("contentOnly", this.contentOnly)
          return result
        }
    }
  }
}
