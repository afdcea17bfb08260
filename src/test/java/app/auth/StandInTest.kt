package app.auth

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.result.Result
import java.net.BindException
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

    /**
     * Every run on this machine serves on the same port (config.xml's 18089), so while another
     * run holds it the start is retried, for up to a minute and a half.
     */
    @Before
    fun startServer() {
        val end = System.currentTimeMillis() + 90_000
        while (true) {
            try {
                return server.start()
            } catch (e: BindException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(1_000)
            }
        }
    }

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
