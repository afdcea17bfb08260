/*
 * Exposes the repository's signed-in flow as Boolean LiveData, collected in the view model's
 * coroutine context while observed.
 */
package app.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository

class AuthStateViewModel(
    authRepository: AuthRepository
) : ViewModel() {
    val authStateLiveData: LiveData<Boolean> = authRepository.isSignedInFlow()
        .asLiveData(viewModelScope.coroutineContext)
}
