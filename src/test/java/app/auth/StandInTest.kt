package app.auth

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.AppAgainstStandInTest
import app.result.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith

/**
 * The account tests' share of the app against the back-end stand-in: signing in its users.
 */
@RunWith(AndroidJUnit4::class)
abstract class StandInTest : AppAgainstStandInTest() {

    protected fun signIn(email: String, password: String) = runBlocking {
        assertTrue(get<AuthRepository>().signIn(email, password) is Result.Success)
    }

    protected fun <T> Result<T, *>.value(): T = (this as Result.Success).result

    companion object {
        const val AVA = "ava.marsh@example.com"
        const val AVA_PASSWORD = "Sail-Fast-2025"
    }
}
