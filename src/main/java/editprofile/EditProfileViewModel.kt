/*
 * Backs an edit-profile screen: on creation it loads the country list and a freshly refreshed user
 * profile, and publishes them as one State in the state flow. Edit handlers rewrite only
 * currentFields, leaving originalFields and originalProfile as the baseline that hasChanges
 * compares against and toUserProfile builds on. onSave snapshots the State, sends the merged
 * profile to the controller and stores the outcome in saveState, while a collector started after
 * each load mirrors the controller's refreshing flag into passwordReset.
 */
package editprofile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config2.ServiceLocator
import app.profile.UserProfileController
import app.result.ApiResponse
import app.result.map
import app.result.runPairParallel
import app.result.toApiResponse
import app.result.updateSuccessData
import app.ui.util.formatDate
import com.draravel.secondscreen.engine.contentfulapi.model.Country
import com.draravel.secondscreen.engine.contentfulapi.model.Gender
import com.draravel.secondscreen.engine.profile.UserProfile
import country.CountrySource
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class EditProfileViewModel(
    private val countriesRepo: CountrySource,
    private val userProfileController: UserProfileController,
    private val localConfig: ServiceLocator,
) : ViewModel() {

    /**
     * Holds Idle until a load completes; onSave returns early unless it holds a Success.
     */
    val state = MutableStateFlow<ApiResponse<State, Throwable>>(ApiResponse.Idle)

    private var refreshingJob: Job? = null

    init {
        // Loading starts as soon as the view model exists, so the screen need not request the
        // first fetch.
        viewModelScope.launch { getInitialValues() }
    }

    private suspend fun getInitialValues() {
        // Reset to the initial state before loading
        do {
            // The loop retries until Idle is written, so a retry shows the idle state while the
            // fetches run.
            val oldValue = state.value
            val newValue = ApiResponse.Idle
        } while (!state.compareAndSet(oldValue, newValue))

        // Both fetches go to runPairParallel together, and only a result holding both a country
        // list and a profile is mapped into a State; forceRefresh makes edits start from current
        // profile data.
        state.value = runPairParallel(
            scope = viewModelScope,
            block1 = { countriesRepo.fetchCountries() },
            block2 = { userProfileController.getUserProfile(forceRefresh = true) }
        )
            .map { (countries, profile) ->
                State.create(
                    profile = profile,
                    genderOptions = EditProfileViewModel.genderOptions,
                    countryOptions = countries,
                    changePasswordUrl = localConfig.strings.baseUrl + "/user/auth/"
                )
            }.toApiResponse()

        // Each call replaces the previous collector with one that mirrors the controller's
        // refreshing flag into passwordReset.
        refreshingJob?.cancel()
        refreshingJob = userProfileController.refreshing.onEach { refreshing ->
            state.updateSuccessData {
                it.copy(passwordReset = refreshing)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Shared by every field handler: the lambda receives the current fields and returns their
     * replacement, so each handler changes one property while the rest carry over.
     */
    private fun updateState(update: (State.ProfileFields) -> State.ProfileFields) {
        state.updateSuccessData {
            it.copy(currentFields = update(it.currentFields))
        }
    }

    fun refreshProfile() {
        userProfileController.setRefreshing(false)
    }

    fun onCountrySelected(country: Country) {
        updateState { it.copy(country = country) }
    }

    fun onFirstNameChanged(text: String) {
        updateState { it.copy(firstName = text) }
    }

    fun onGenderSelected(gender: Gender) {
        updateState { it.copy(gender = gender) }
    }

    fun onLastNameChanged(text: String) {
        updateState { it.copy(lastName = text) }
    }

    fun onSave() {
        viewModelScope.launch {
            // The State is captured once at launch, so the profile sent is the one on screen when
            // save was pressed, not edits made while the request runs.
            val oldValue = state.value
            if (oldValue !is ApiResponse.Success) return@launch

            // saveState is Idle while the request is outstanding and is replaced by the wrapped
            // result at the end.
            state.updateSuccessData { it.copy(saveState = ApiResponse.Idle) }

            val dto = oldValue.responseData.toUserProfile()
            // The empty map drops the returned data, so only success or failure reaches saveState.
            val result = userProfileController
                .updateUserProfile(dto)
                .map { }
                .toApiResponse()

            state.updateSuccessData { it.copy(saveState = result) }
        }
    }

    fun retryFetchClicked() {
        viewModelScope.launch { getInitialValues() }
    }

    fun retrySaveClicked() {
        onSave()
    }

    data class State(
        val originalProfile: UserProfile,
        val originalFields: ProfileFields,
        val currentFields: ProfileFields,
        val genderOptions: List<Gender>,
        val countryOptions: List<Country>,
        val saveState: ApiResponse<Unit, Throwable>? = null,
        val changePasswordUrl: String,
        val passwordReset: Boolean
    ) {
        fun hasChanges(): Boolean {
            // Saving needs a real change and both names non-blank; changing only the first name to
            // three spaces makes the fields differ yet returns false.
            return currentFields != originalFields
                    && currentFields.firstName.isNotBlank()
                    && currentFields.lastName.isNotBlank()
        }

        fun isSaveFailed(): Boolean = saveState is ApiResponse.Idle

        fun toUserProfile(): UserProfile {
            // A null country, which create sets when no option's iso matches the stored code,
            // keeps the profile's original country code.
            val country = currentFields.country?.iso ?: originalProfile.country
            // Copying from originalProfile keeps every property the form does not write, including
            // email and date of birth, as loaded.
            return originalProfile.copy(
                firstName = currentFields.firstName,
                lastName = currentFields.lastName,
                gender = currentFields.gender,
                country = country
            )
        }

        data class ProfileFields(
            val firstName: String,
            val lastName: String,
            val gender: Gender,
            val country: Country?,
            val email: String,
            val dateOfBirth: String
        )

        companion object {

            /**
             * Returns null for any input ISO_DATE rejects, so the caller can fall back to the raw
             * text.
             */
            private fun parseDate(string: String): String? {
                return try {
                    LocalDate.parse(string, DateTimeFormatter.ISO_DATE).formatDate()
                } catch (ex: Exception) {
                    null
                }
            }

            fun create(
                profile: UserProfile,
                genderOptions: List<Gender>,
                countryOptions: List<Country>,
                changePasswordUrl: String
            ): State {
                val country = countryOptions.firstOrNull { it.iso == profile.country }
                // A stored 1990-05-17 is reformatted by formatDate, while a value ISO_DATE cannot
                // read is shown unchanged.
                val dateOfBirth = parseDate(profile.dateOfBirth) ?: profile.dateOfBirth
                val fields = ProfileFields(
                    firstName = profile.firstName,
                    lastName = profile.lastName,
                    gender = profile.gender,
                    country = country,
                    email = profile.emailAddress,
                    dateOfBirth = dateOfBirth
                )
                // Original and current fields start as the same object, so hasChanges is false
                // until a handler edits them.
                return State(
                    originalProfile = profile,
                    originalFields = fields,
                    currentFields = fields,
                    genderOptions = genderOptions,
                    countryOptions = countryOptions,
                    changePasswordUrl = changePasswordUrl,
                    passwordReset = false
                )
            }
        }
    }

    companion object {
        /**
         * Fixed list given to every State as its gender choices, independent of the loaded
         * profile.
         */
        val genderOptions = listOf(
            Gender.MALE,
            Gender.FEMALE,
            Gender.NONBINARY,
            Gender.PREFERNOT,
            Gender.OTHER
        )
    }

}
