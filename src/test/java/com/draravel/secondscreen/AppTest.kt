package com.draravel.secondscreen

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import java.io.File

/**
 * The app as it runs here: the back-end stand-in on 127.0.0.1, where the app's settings point,
 * started fresh for each test; the app's own Application and Koin module, stopped after each.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    protected val server = StandInServer()

    @Before
    fun startServer() = server.start()

    @After
    fun stopAll() {
        stopKoin()
        server.stop()
    }

    /** Runs the main looper until [condition] holds, while the app's network calls finish. */
    protected fun <T : Any> waitFor(timeoutMs: Long = 15_000, condition: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            condition()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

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
