/*
 * Builds the state for a preferences screen that mixes three sources: two settings kept in a local
 * store, four notification topics updated through a remote service, and an email-marketing flag
 * held in the user profile. The public state combines the profile fetch result, the observed store
 * values and the last failed toggle. It stays Idle until the profile loads and becomes Failure if
 * that load fails. Each toggle is routed by option kind, and any remote or profile update that
 * fails is recorded so the screen can show which option could not change.
 */
package app.settings.preferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.notifications.RemoteNotificationSettings
import app.profile.UserProfileController
import app.result.ApiResponse
import app.result.Result
import app.result.peekFailure
import app.result.successOrNull
import app.result.toApiResponse
import app.result.updateSuccessData
import com.draravel.secondscreen.engine.profile.UserProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import settings.BooleanSetting
import settings.SettingsStore

class PreferencesViewModel(
    private val persistentSettings: SettingsStore,
    private val remoteNotificationSettings: RemoteNotificationSettings,
    private val userProfileController: UserProfileController,
) : ViewModel() {

    /**
     * errorForOption carries the option and the requested value whose most recent toggle failed,
     * or null when none has.
     */
    data class State(
        val options: List<Pair<PreferenceItem, Boolean>>,
        val errorForOption: Pair<PreferenceItem, Boolean>?
    )

    /**
     * optionsFlow zips this list with the observed values by position, so every entry must map to
     * a persistent key, or mapNotNull would drop it and shift later values onto the wrong options.
     */
    private val options = listOf(
        PreferenceItem.RACE_SPOILERS,
        PreferenceItem.BIOMETRICS,
        PreferenceItem.RACE_NOTIFICATIONS,
        PreferenceItem.EVENT_NOTIFCATIONS,
        PreferenceItem.NEWS_NOTIFICATIONS,
        PreferenceItem.TICKET_NOTIFICATIONS
    )


    /**
     * This is cleared at the start of every toggle and set when a remote or profile update fails,
     * then surfaced as State.errorForOption.
     */
    private val pendingToggle = MutableStateFlow<Pair<PreferenceItem, Boolean>?>(null)

    /**
     * Idle also serves as the loading state before and during a profile fetch.
     */
    private val profileState = MutableStateFlow<ApiResponse<UserProfile, Throwable>>(ApiResponse.Idle)

    // Locally stored options, paired with their current values.
    private val optionsFlow: Flow<List<Pair<PreferenceItem, Boolean>>> =
        combine(options.mapNotNull { persistentKeyFor(it)?.let { key -> persistentSettings.observeValues(key) } }) {
            // combine emits only once every observed setting has produced a value. For example,
            // six values [true, false, …] pair with the six options in list order.
            options.zip(it)
        }

    val state: StateFlow<ApiResponse<State, Throwable>> = combine(
        profileState,
        optionsFlow,
        pendingToggle,
    ){ results, opt, error ->
        when(results){
            // Idle and Failure discard the local options, so none are shown until the profile has
            // loaded successfully.
            ApiResponse.Idle -> ApiResponse.Idle
            is ApiResponse.Failure -> ApiResponse.Failure(results.errorObject)
            is ApiResponse.Success -> {
                // EMAIL_MARKETING is always appended last, and its value comes from the profile
                // rather than the settings store.
                ApiResponse.Success(
                    State(
                        opt.plus(PreferenceItem.EMAIL_MARKETING to results.responseData.newsletterConsent),
                        error
                    )
                )
            }
        }
    }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ApiResponse.Idle)

    init {
        fetchProfile()
    }

    fun fetchProfile(){
        // Resetting to Idle makes the state show loading again while the profile is fetched anew.
        profileState.value = ApiResponse.Idle
        viewModelScope.launch {
            val profile = userProfileController.getUserProfile()

            profileState.value = profile.toApiResponse()
        }

    }

    fun toggleOption(option: PreferenceItem, enabled: Boolean){
        // Any earlier error is cleared immediately, before this toggle's outcome is known.
        pendingToggle.value = null

        when(option) {
            PreferenceItem.RACE_SPOILERS,
            PreferenceItem.BIOMETRICS -> {
                // The !! holds because both of these options map to a non-null key.
                persistentSettings.set(persistentKeyFor(option)!!, enabled)
            }

            PreferenceItem.RACE_NOTIFICATIONS,
            PreferenceItem.EVENT_NOTIFCATIONS,
            PreferenceItem.NEWS_NOTIFICATIONS,
            PreferenceItem.TICKET_NOTIFICATIONS -> {
                viewModelScope.launch {
                    // Only a failure is handled here. The shown value comes solely from the
                    // observed store values, not from this result.
                    updateRemoteOption(option, enabled).peekFailure {
                        pendingToggle.value = Pair(option,enabled)
                    }
                }
            }

            PreferenceItem.EMAIL_MARKETING -> {
                viewModelScope.launch {
                    updateEmailPreference(enabled)
                }
            }
        }
    }


    /**
     * EMAIL_MARKETING is the only option without a key, which is why it is left out of the options
     * list.
     */
    private fun persistentKeyFor(option: PreferenceItem) = when(option) {
        PreferenceItem.BIOMETRICS ->  BooleanSetting.BIOMETRICS_ENABLED
        PreferenceItem.RACE_SPOILERS ->  BooleanSetting.IS_NO_SPOILERS_MODE_ON
        PreferenceItem.EMAIL_MARKETING -> null
        PreferenceItem.TICKET_NOTIFICATIONS -> BooleanSetting.NOTIFICATIONS_TICKETS
        PreferenceItem.NEWS_NOTIFICATIONS -> BooleanSetting.NOTIFICATIONS_NEWS
        PreferenceItem.EVENT_NOTIFCATIONS -> BooleanSetting.NOTIFICATIONS_EVENTS
        PreferenceItem.RACE_NOTIFICATIONS -> BooleanSetting.NOTIFICATIONS_RACES
    }

    private fun remoteTopicFor(option: PreferenceItem) = when(option) {
        PreferenceItem.BIOMETRICS ->  null
        PreferenceItem.RACE_SPOILERS ->  null
        PreferenceItem.EMAIL_MARKETING -> null
        PreferenceItem.TICKET_NOTIFICATIONS -> "tickets"
        PreferenceItem.NEWS_NOTIFICATIONS -> "news"
        PreferenceItem.EVENT_NOTIFCATIONS -> "events"
        PreferenceItem.RACE_NOTIFICATIONS -> "races"
    }

    private suspend fun updateEmailPreference(enabled: Boolean){
        // If the profile has not loaded successfully, the toggle is dropped without recording an
        // error.
        val profile = profileState.value.successOrNull() ?: return
        val updated = profile.copy(newsletterConsent = enabled)
        when(val res = userProfileController.updateUserProfile(updated)){
            is Result.Failure -> pendingToggle.value = Pair(PreferenceItem.EMAIL_MARKETING, enabled)
            is Result.Success -> profileState.updateSuccessData { updated }
        }
    }

    private suspend fun updateRemoteOption(option: PreferenceItem, enabled: Boolean): Result<Unit, Throwable> {
        val topic = remoteTopicFor(option)
        val key = persistentKeyFor(option)
        // Both the topic and the key are non-null for all four notification options, so this
        // Failure is reached only for other options.
        return if (topic != null && key != null ) {
            remoteNotificationSettings.updateNotificationTopic(key, enabled, topic)
        } else {
            Result.Failure(IllegalArgumentException("No valid notification topic for option $option"))
        }
    }
}
