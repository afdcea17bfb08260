/*
 * Builds navigation directions for the change-password action opened from the edit-profile screen.
 * create wraps its four arguments in a private data class. That class's arguments getter packs
 * them into a Bundle under fixed string keys each time it is read.
 */
package com.draravel.secondscreen.ui.screens.content.settings.profile

import android.os.Bundle
import androidx.navigation.NavDirections
import com.draravel.secondscreen.R

public class ChangePasswordFromEditProfileDirections private constructor() {
  public companion object {
    public fun create(
      pageName: String,
      url: String,
      contentOnly: Boolean,
      isOnboarding: Boolean = false,
    ): NavDirections = 
        ChangePasswordFromEditProfile(
        pageName
        , url
        , contentOnly
        , isOnboarding
        )
  }

  private data class ChangePasswordFromEditProfile(
    val pageName: String,
    val url: String,
    val contentOnly: Boolean,
    val isOnboarding: Boolean,
  ) : NavDirections {
    public override val actionId: Int = R.id.change_password_from_edit_profile

    public override val arguments: Bundle
      get() {
        // A new Bundle is built on every read, so later changes to a returned Bundle never reach
        // this object.
        val bundle = Bundle()
        bundle.putString("pageName", pageName)
        bundle.putString("url", url)
        bundle.putBoolean("contentOnly", contentOnly)
        bundle.putBoolean("isOnboarding", isOnboarding)
        return bundle
      }
  }
}
