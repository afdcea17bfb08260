package app

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

/**
 * The app as it starts (its Application and Koin module) against the back-end stand-in, with the
 * main thread run as the app's main loop would run it.
 */
abstract class AppAgainstStandInTest {
    protected val server = StandInServer()

    protected inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    @Before
    fun startServer() = server.start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /** Runs the main thread's posted work until [read] gives a value. */
    protected fun <T> await(read: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /** Runs a suspending call off the main thread, letting the main thread run what it posts meanwhile. */
    protected fun <T> call(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        return runBlocking { await { result.takeIf { it.isCompleted } }.await() }
    }
}
