/*
 * Loads the signed-in user's profile and turns it into two prefilled email messages for a
 * delete-account screen. One is a bare feedback address; the other is a delete-account request
 * whose subject and body come from string resources filled with profile details. loadUserDetails
 * resets state to Idle, fetches the profile in viewModelScope, maps a successful profile into
 * State and publishes the converted ApiResponse.
 */
package app.settings

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config2.RemoteConfigSource
import app.config2.ServiceLocator
import app.profile.UserProfileApi
import app.result.ApiResponse
import app.result.map
import app.result.toApiResponse
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.profile.UserProfile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DeleteAccountViewModel(
  private val localConfig: ServiceLocator,
  private val remoteConfigController: RemoteConfigSource,
  private val userProfileApi: UserProfileApi
) : ViewModel() {

  /**
   * Recomputed on every read; if getRemoteConfig() returns null, the template writes the text
   * "null" after the base URL.
   */
  val faqUrl
    get() = "${localConfig.strings.baseUrl}${remoteConfigController.getRemoteConfig()?.faqPath}"

  data class State(
    val feedbackEmail: EmailMessage,
    val deleteAccountEmail: EmailMessage
  )

  data class EmailMessage(
    val email: String,
    val subject: String? = null,
    val body: String? = null
  ) {
    companion object {
      /**
       * Body arguments are the full name (first and last joined by one space), email, date of
       * birth, then the first name again, and must match the resource's placeholder order.
       */
      fun buildDeleteAccountMessage(
        profile: UserProfile,
        config: ServiceLocator,
        resources: Resources,
      ): EmailMessage {
        return EmailMessage(
          email = config.strings.deleteAccountEmailRecipient,
          subject = resources.getString(R.string.screens_content_delete_account_email_subject),
          body = resources.getString(
            R.string.screens_content_delete_account_email_body,
            "${profile.firstName} ${profile.lastName}",
            profile.emailAddress,
            profile.dateOfBirth,
            profile.firstName,
          )
        )
      }
    }
  }

  val state = MutableStateFlow<ApiResponse<State, Throwable>>(ApiResponse.Idle)

  fun loadUserDetails(resources: Resources) {
    // Clears any earlier State or failure so a previous profile is not shown while this fetch
    // runs.
    state.update { ApiResponse.Idle }
    viewModelScope.launch {
      val response = userProfileApi.getUserProfile().map { userProfile ->
        State(
          EmailMessage(localConfig.strings.feedbackEmailRecipient),
          EmailMessage.buildDeleteAccountMessage(userProfile, localConfig, resources)
        )
      }.toApiResponse()
      // Success or failure alike replaces the state.
      state.update { response }
    }
  }
}
