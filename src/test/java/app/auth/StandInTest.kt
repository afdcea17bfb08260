package app.auth

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.result.Result
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import stubs.server.StandInServer

/**
 * Runs against the app as it starts (DraraVelApplication and its Koin module) and a fresh
 * back-end stand-in on 127.0.0.1:18089.
 */
@RunWith(AndroidJUnit4::class)
abstract class StandInTest {
    protected val server = StandInServer()

    @Before
    fun startServer() = server.start()

    @After
    fun stopServer() {
        server.stop()
        stopKoin()
    }

    protected inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    protected fun signIn(email: String, password: String) = runBlocking {
        assertTrue(koin<AuthRepository>().signIn(email, password) is Result.Success)
    }

    protected fun <T> Result<T, *>.value(): T = (this as Result.Success).result

    companion object {
        const val AVA = "ava.marsh@example.com"
        const val AVA_PASSWORD = "Sail-Fast-2025"
    }
}
