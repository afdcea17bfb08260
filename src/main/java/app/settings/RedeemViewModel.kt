/*
 * Runs a redeem flow and reports it through a RedeemState LiveData. getInfoAndRedeem parses a code
 * and optional experienceDeviceId from a scanned string and calls the use case in a coroutine.
 * submitRedeemRequest sends a status request with a token and, on a response, finishRedeem mutes
 * the stored settings, marks Success and launches the redeem action. Because submitRedeemRequest
 * runs only from Idle, reset must be called after any Error or Success before another submit.
 */
package app.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import activities2.RedeemUseCase
import app.prefs.RaceStateStore
import app.redeem.RedeemActions
import app.request.RequestLauncher
import app.result.Result
import com.draravel.secondscreen.engine.redeemapi.model.QrdStat
import kotlinx.coroutines.launch

internal class RedeemViewModel(
  private val redeemUseCase: RedeemUseCase,
  private val persistentSettings: RaceStateStore,
  private val requestExecutor: RequestLauncher,
  private val redeemController: RedeemActions
): ViewModel() {
  /**
   * Written only inside this class; callers observe it through the read-only state.
   */
  private val uiState = MutableLiveData<RedeemState>(RedeemState.Idle)
  val state: LiveData<RedeemState>
    get() = uiState

  sealed class RedeemState {
    object Loading : RedeemState()
    /**
     * cameraIssue is true only when set by showCameraIssue; every other error path passes false.
     */
    class Error(val cameraIssue: Boolean) : RedeemState()
    object Idle : RedeemState()
    object Success : RedeemState()
  }

  private fun finishRedeem(stat: QrdStat) {
    persistentSettings.setMuted(true)
    uiState.value = RedeemState.Success
    requestExecutor.launch(stat, redeemController.redeemAction)
  }

  fun getInfoAndRedeem(rawString: String?) {
    uiState.value = RedeemState.Loading
    viewModelScope.launch {
      // For "scan?code=AB12&experienceDeviceId=9" the code is "AB12"; with no "&" the code runs to
      // the string's end.
      val code = rawString?.takeIf { it.contains("?code=") }?.substringAfter("?code=")
        ?.substringBefore("&")
      // Takes everything after the marker, so for the example above this is "9", but any later
      // parameters would be included too.
      val experienceDeviceId =
        rawString?.takeIf { it.contains("&experienceDeviceId=") }
          ?.substringAfter("&experienceDeviceId=")
      // With no code in the string, nothing is requested and the state becomes Error.
      if (code == null) uiState.value = RedeemState.Error(false)
      code?.let {
        val result = redeemUseCase.redeemCode(it, experienceDeviceId)
        // Only Failure and Success change the state here.
        if (result is Result.Failure) {
          uiState.value = RedeemState.Error(false)
        } else if( result is Result.Success) {
          uiState.value = RedeemState.Success
        }
      }
    }
  }

  /**
   * A null token sets Error whatever the current state.
   */
  fun submitRedeemRequest(token: String?) {
    if (token == null) {
      uiState.value = RedeemState.Error(false)
      return
    }
    // Error and Success also stop here, not just Loading.
    if(state.value != RedeemState.Idle) {
      // do not proceed if already processing
      return
    }

    uiState.value = RedeemState.Loading
    // Handlers are attached to statusAction before the request is launched below; a result with a
    // null response is treated as an error.
    redeemController.statusAction
      .unsubscribeOnComplete(this)
      .onResult(this) { actualRequest, _ ->
        actualRequest.response?.let { finishRedeem(it) } ?: run { uiState.value = RedeemState.Error(false) }
      }
      .onError(this) { _, t, _ ->
        uiState.value = RedeemState.Error(false)
      }
      .onCancel(this) {
        uiState.value = RedeemState.Error(false)
      }
    requestExecutor.launch(token, redeemController.statusAction)
  }

  fun showCameraIssue() { uiState.value = RedeemState.Error(true) }
  fun reset() { uiState.value = RedeemState.Idle }
}
