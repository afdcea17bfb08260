package app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.File
import java.net.BindException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.auth.AuthRepository
import app.result.Result
import com.draravel.secondscreen.ui.screens.root.LaunchActivity
import org.robolectric.Robolectric
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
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

    /**
     * Runs the main thread's posted work once the test and its other rules (a Compose rule's
     * teardown) are done: Robolectric drops what is left queued, and Compose's shared main-thread
     * dispatcher, whose post would be lost, would then wait for it in every later test. Koin stops
     * after that work, which may still use it (a race cell's replay countdown).
     */
    @get:Rule(order = -2)
    val mainThreadDrained = TestRule { test, _ ->
        object : Statement() {
            override fun evaluate() = try { test.evaluate() } finally { try { shadowOf(Looper.getMainLooper()).idle() } finally { stopKoin() } }
        }
    }

    @After
    fun stop() {
        server.stop()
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

    /** Runs the main thread and this rule's Compose screens until [read] gives a value. */
    protected fun <T> ComposeTestRule.awaitUi(read: () -> T?): T = await { waitForIdle(); read() }

    /** Runs a suspending call off the main thread, letting the main thread run what it posts meanwhile. */
    protected fun <T> call(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        return runBlocking { await { result.takeIf { it.isCompleted } }.await() }
    }

    /**
     * Starts the app as the launcher does, with [email] signed in first when given: LaunchActivity
     * (from [intent], a link's start, when given) runs its preload and the screen it hands over to
     * (MainActivity or OnboardingActivity) is returned, set up.
     */
    protected fun startApp(email: String? = null, password: String? = null, intent: Intent? = null): FragmentActivity {
        if (email != null) check(call { get<AuthRepository>().signIn(email, password!!) } is Result.Success<*>)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, intent).setup().get()
        return next(launch)
    }

    /** The activity that [from] started, set up as the system would. */
    @Suppress("UNCHECKED_CAST")
    protected fun <A : FragmentActivity> next(from: Activity): A {
        val started = await { shadowOf(from).nextStartedActivity }
        val type = Class.forName(started.component!!.className) as Class<A>
        return Robolectric.buildActivity(type, started).setup().get()
    }

    /** The screen that the activity's navigation host shows. */
    val FragmentActivity.shownFragment: Fragment?
        get() = supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
            ?.childFragmentManager?.primaryNavigationFragment

    /** Waits until the activity's navigation host shows a [F] and returns it. */
    protected inline fun <reified F : Fragment> FragmentActivity.awaitScreen(): F = await { shownFragment as? F }

    /** Draws the activity's window into target/NAME.png. */
    protected fun screenshot(activity: Activity, name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(System.getProperty("screenshot.dir", "target"), "$name.png").outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }
}
