/*
 * Declares suspending calls for the account record and the user profile, each returning a Result
 * that carries either the value or a Throwable.
 */
package app.profile

import app.result.Result
import com.draravel.secondscreen.engine.profile.NearAccountResponse
import com.draravel.secondscreen.engine.profile.UserProfile

interface UserProfileApi {

    suspend fun getNearAccount(): Result<NearAccountResponse, Throwable>

    suspend fun getUserProfile(forceRefresh: Boolean = false): Result<UserProfile, Throwable>

    suspend fun updateUserProfile(newValue: UserProfile): Result<Unit, Throwable>
}
