/*
 * Lists the rows shown on the settings screens, each tied to a section, a title string resource
 * and an optional url string resource. Sections group the rows. APP_SETTINGS and GENERAL_SETTINGS
 * carry a header title, while LEGAL_SETTINGS has none, so code that draws headers must handle a
 * null title. values() returns rows and sections in declaration order, so reordering entries
 * changes that order.
 */
package com.draravel.secondscreen.ui.screens.content.settings

import androidx.annotation.StringRes
import com.draravel.secondscreen.R
import org.koin.core.component.KoinComponent

enum class SettingsItem(
  val section: SettingsSection,
  @StringRes val title: Int,
  @StringRes val url: Int? = null,
) : KoinComponent {
  PROFILE(SettingsSection.APP_SETTINGS, R.string.screens_content_settings_profile_title),
  PICK_A_TEAM(SettingsSection.APP_SETTINGS, R.string.screens_content_settings_pick_a_team_title),
  PREFERENCES(SettingsSection.APP_SETTINGS, R.string.screens_content_settings_preferences_title),
  RACE_LAYOUT(SettingsSection.APP_SETTINGS, R.string.screens_content_settings_race_layout_title),
  REDEEM_VIP(SettingsSection.APP_SETTINGS, R.string.screens_content_settings_redeem_vip_title),
  LEGAL(SettingsSection.GENERAL_SETTINGS, R.string.screens_content_settings_legal_title),
  FAQS(SettingsSection.GENERAL_SETTINGS, R.string.screens_content_settings_faqs_title, 0),
  LOG_OUT(SettingsSection.GENERAL_SETTINGS, R.string.screens_content_settings_log_out_title),
  DELETE_ACCOUNT(SettingsSection.GENERAL_SETTINGS, R.string.screens_content_settings_delete_account_title),
  TERMS_OF_USE(SettingsSection.LEGAL_SETTINGS, R.string.screens_content_settings_terms_of_use_title, R.string.terms_of_use_url),
  ACCESSIBILITY(SettingsSection.LEGAL_SETTINGS, R.string.screens_content_settings_accessibility_title, R.string.accessibility_url),
  RETENTION(SettingsSection.LEGAL_SETTINGS, R.string.screens_content_settings_retention_title, R.string.retention_url),
  PRIVACY(SettingsSection.LEGAL_SETTINGS, R.string.screens_content_settings_privacy_title, R.string.privacy_url),
  COOKIES(SettingsSection.LEGAL_SETTINGS, R.string.screens_content_settings_cookies_title, R.string.cookies_url);

  /**
   * title is nullable so that a section can exist without a header; LEGAL_SETTINGS is the only one
   * that uses this.
   */
  enum class SettingsSection(@StringRes val title: Int?) {
    APP_SETTINGS(R.string.screens_content_settings_app_settings_title),
    GENERAL_SETTINGS(R.string.screens_content_settings_general_settings_title),
    LEGAL_SETTINGS(null)
  }
}
