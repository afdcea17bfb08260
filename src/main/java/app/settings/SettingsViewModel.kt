/*
 * Holds the settings screen state: a version label formatted once at construction and a flag for
 * the logout confirmation dialog. showLogoutDialog raises the flag; onLogoutDialogAnswered lowers
 * it and logs out only when confirmed. buildFaqUrl joins the local base URL with the remote FAQ
 * path.
 */
package app.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import com.draravel.secondscreen.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.auth.AuthRepository
import app.config2.RemoteConfigSource
import app.config2.ServiceLocator

class SettingsViewModel(
  private val localConfig: ServiceLocator,
  private val remoteConfigController: RemoteConfigSource,
  private val authRepository: AuthRepository,
  context: Context
): ViewModel() {
  fun buildFaqUrl() = "${localConfig.strings.baseUrl}${remoteConfigController.getRemoteConfig()?.faqPath}"

  /**
   * Fills version_name with a fixed version and number, "DIRECT" or "PROXY" from storage.isDirect,
   * and the environment's enum name, in that order.
   */
  @SuppressLint("StringFormatMatches")
  fun getVersionName(resources: Resources) =
    resources.getString(
      R.string.version_name,
      "3.0.6",
      1808,
      if(localConfig.storage.isDirect) "DIRECT" else "PROXY",
      localConfig.storage.environment.name
    )

  data class SettingsState(
    val versionName: String,
    val showLogoutDialog: Boolean
  )

  /**
   * The context is used only here to format the label; it is not stored.
   */
  val state = MutableStateFlow(SettingsState(getVersionName(context.resources), false))

  fun onLogoutDialogAnswered(confirmed: Boolean) {
    // The dialog is hidden whatever the answer.
    state.update { it.copy(showLogoutDialog = false) }
    if (confirmed) { authRepository.logout() }
  }

  fun showLogoutDialog() {
    state.update { it.copy(showLogoutDialog = true) }
  }
}
