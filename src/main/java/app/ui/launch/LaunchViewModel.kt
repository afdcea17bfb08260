/*
 * Drives the launch screen by loading startup data in a fixed chain. Contentful remote config
 * loads first, then remote config, teams and race data types, then broadcaster config once remote
 * config has a response, with a network time request running alongside. Each request is launched
 * only when it is neither successful nor loading, and it reports its start and completion through
 * setLoading and updateState. Separate LiveData streams carry an error message and the result of
 * the biometric sign-in check, and startApp restarts the dependency graph and reruns the chain.
 */
package app.ui.launch

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.config.RemoteConfigSource as BroadcasterConfigSource
import app.config2.BroadcasterConfigRepository
import app.config2.RemoteConfigSource
import app.localevent.RaceDataTypeRepository
import app.request.Job
import app.request.RequestLauncher
import app.result.Result
import app.result.map
import app.result.peekFailure
import app.state.AsyncViewModel
import app.state.LoadState
import app.teams.TeamsProvider
import com.draravel.secondscreen.engine.DraraVelApplication
import dialogs.BiometricAuthenticatorImpl.BiometricResult
import dialogs.BiometricAuthenticator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import networktime.TimeProvider
import org.koin.core.component.KoinComponent
import org.koin.core.context.stopKoin
import settings.BooleanSetting
import settings.SettingsStore

class LaunchViewModel(
    private val remoteConfigController: RemoteConfigSource,
    private val teamController: TeamsProvider,
    private val raceDataTypeController: RaceDataTypeRepository,
    private val broadcasterConfigApi: BroadcasterConfigSource,
    private val broadcasterConfigController: BroadcasterConfigRepository,
    private val ntpController: TimeProvider,
    private val requestExecutor: RequestLauncher,
    private val biometricsUsecase: BiometricAuthenticator,
    private val authRepository: AuthRepository,
    private val persistentSettings: SettingsStore
) : AsyncViewModel<String?>(), KoinComponent {

    companion object

    private val errorMessage: MutableLiveData<String> = MutableLiveData()

    /**
     * Null until the first authorizeBiometricsIfRequired check finishes, so observers can tell an
     * unchecked state from a result.
     */
    private val biometricsState: MutableStateFlow<Result<Boolean, BiometricResult>?> = MutableStateFlow(null)
    /**
     * Converted with the view model's coroutine context, so collection of the flow is tied to
     * viewModelScope.
     */
    private val biometricsStateLive: LiveData<Result<Boolean, BiometricResult>?> = biometricsState.asLiveData(viewModelScope.coroutineContext)

    /**
     * Only the network time request is listed here, kept apart from the five startup requests in
     * sources.
     */
    override val fallbackSources: List<Job>
        get() = listOf(
            ntpController.getNowSource()
        )

    override val sources: List<Job>
        get() = listOf(
            remoteConfigController.getContentfulRemoteConfigFlow(),
            remoteConfigController.getRemoteConfigFlow(),
            teamController.getTeamsLoader(),
            raceDataTypeController.loadRaceDataTypes(),
            broadcasterConfigController.getBroadcasterConfigFlow(),
        )

    /**
     * Null while remote config has not been loaded or carries no minimum version.
     */
    override val data: String?
        get() = remoteConfigController.getRemoteConfig()?.minimumVersionNo

    fun getErrorMessage(): LiveData<String> {
        return errorMessage
    }

    fun fetchAppConfig() {
        val remoteConfigFlow = remoteConfigController.getContentfulRemoteConfigFlow()

        // The not-successful and not-loading guard stops repeated calls from launching the same
        // request twice; onResult moves the chain on to fetchRemoteData.
        if (!remoteConfigFlow.isSuccessful && !remoteConfigFlow.isLoading) {
            remoteConfigFlow
                .unsubscribeOnComplete(this)
                .onStart(this) { _, _ -> setLoading() }
                .onResult(this) { _, _ -> fetchRemoteData() }
                .onComplete(this) { updateState() }

            requestExecutor.launch(null, remoteConfigFlow)
        }

        // When contentful config has already succeeded, nothing was launched above, so the next
        // stage is started here directly; the guards in fetchRemoteData stop this from duplicating
        // requests that the onResult path started.
        if (remoteConfigController.getContentfulRemoteConfigFlow().isSuccessful) {
            fetchRemoteData()
        }

        // Network time loads in parallel with the config chain and does not gate it.
        val timeRequest = ntpController.getNowSource()
        if (!timeRequest.isSuccessful && !timeRequest.isLoading) {
            timeRequest.unsubscribeOnComplete(this)
                .onStart(this) { _, _ -> setLoading() }
                .onComplete(this) { updateState() }

            requestExecutor.launch(null, timeRequest)
        }


        // Covers the case where every source has already loaded, so no launch happened and no
        // onComplete callback was registered to move the state on.
        if (isLoaded) {
            setSuccess()
        }
    }

    /**
     * Second stage: launches remote config, teams and race data types, each under the same guard.
     */
    private fun fetchRemoteData() {
        val request = remoteConfigController.getRemoteConfigFlow()

        if (!request.isSuccessful && !request.isLoading) {
            request
                .unsubscribeOnComplete(this)
                .onStart(this) { _, _ -> setLoading() }
                .onResult(this) { req, _ ->
                    req.response?.let {
                        broadcasterConfigApi.setRemoteConfig(it)
                        fetchBroadcasterConfig()
                    }
                }
                .onComplete(this) { updateState() }

            requestExecutor.launch(null, request)
        }

        val teamRequest = teamController.getTeamsLoader()
        if (!teamRequest.isSuccessful && !teamRequest.isLoading) {
            teamRequest
                .unsubscribeOnComplete(this)
                .onStart(this) { _, _ -> setLoading() }
                .onComplete(this) { updateState() }
            requestExecutor.launch(null, teamRequest)
        }

        val raceDataTypesRequest = raceDataTypeController.loadRaceDataTypes()
        if (!raceDataTypesRequest.isSuccessful && !raceDataTypesRequest.isLoading) {
            raceDataTypesRequest
                .unsubscribeOnComplete(this)
                .onStart(this) { _, _ -> setLoading() }
                .onComplete(this) { updateState() }
            requestExecutor.launch(null, raceDataTypesRequest)
        }
        // As in fetchAppConfig, a remote config that already succeeded gets no new onResult, so
        // broadcaster config is requested here instead.
        if (remoteConfigController.getRemoteConfigFlow().isSuccessful) {
            fetchBroadcasterConfig()
        }
    }

    /**
     * Last stage, reached only after remote config has a response, either from the onResult
     * callback or from the check in fetchRemoteData.
     */
    private fun fetchBroadcasterConfig() {
        val request = broadcasterConfigController.getBroadcasterConfigFlow()

        if (!request.isSuccessful && !request.isLoading) {
            request
                .unsubscribeOnComplete(this)
                .onStart(this) { _, _ -> setLoading() }
                .onComplete(this) { updateState() }
            requestExecutor.launch(null, request)
        }
    }

    fun startApp() {
        // The application is fetched before stopKoin, because getKoin reads the global Koin
        // context that stopKoin closes.
        val context: DraraVelApplication = getKoin().get<Context>() as DraraVelApplication
        stopKoin()
        // bootstrap runs after the old context is stopped, and the state is reset to Idle before
        // fetchAppConfig reruns the chain.
        context.bootstrap()
        mutableState.value = LoadState.Idle()
        fetchAppConfig()
    }

    fun authorizeBiometricsIfRequired(fragment: Fragment) {
        viewModelScope.launch {
            // Check if login is needed
            val isSignedIn = authRepository.isSignedIn()

            // See if user has biometrics enabled
            if (!isSignedIn || !persistentSettings.get(BooleanSetting.BIOMETRICS_ENABLED)) {
                // No prompt is shown when the user is signed out or biometrics is off: signed out
                // gives Success(false), and signed in without biometrics gives Success(true).
                biometricsState.value = Result.Success(isSignedIn)
                return@launch
            }

            val result = biometricsUsecase.authenticate(fragment)

            // A successful prompt maps to Success(isSignedIn), which is always true here because
            // the early return already handled signed-out users.
            biometricsState.value = result
                .map {
                    isSignedIn
                }
                .peekFailure {
                    // On a failed prompt the user is signed out and biometrics is turned off, so
                    // the next check takes the early return; the failure itself is still
                    // published.
                    authRepository.logout()
                    persistentSettings.set(BooleanSetting.BIOMETRICS_ENABLED, false)
                }
        }
    }

    fun getBiometricsStateLive(): LiveData<Result<Boolean, BiometricResult>?> {
        return biometricsStateLive
    }

    fun onTokenReceived(uri: Uri) {
        // A URI without a token parameter leaves the stored client token untouched.
        val token = uri.getQueryParameter("token")
        token?.let {
            authRepository.setClientToken(it)
        }
    }

    fun setErrorMessage(message: String?) {
        // Sets the LiveData value directly, so this must be called on the main thread.
        errorMessage.value = message
    }
}
