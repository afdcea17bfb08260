/*
 * Declares the profile layer on top of the API. profileFlow holds the current profile or null.
 * Through this interface, refreshing and busy are read-only flags that change only through
 * setRefreshing and setBusy.
 */
package app.profile

import app.result.Result
import com.draravel.secondscreen.engine.profile.UserProfile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface UserProfileController {
    val profileFlow: MutableStateFlow<UserProfile?>
    val refreshing: StateFlow<Boolean>
    suspend fun getNearAccount(): Result<NearAccount?, Throwable>
    fun setRefreshing(value: Boolean)
    val busy: StateFlow<Boolean>
    suspend fun getUserProfile(forceRefresh: Boolean = false): Result<UserProfile, Throwable>

    suspend fun updateUserProfile(newValue: UserProfile): Result<Unit, Throwable>

    fun setBusy(value: Boolean)
}
