package app.contentful

import android.os.Looper
import app.request.RequestLauncher
import app.request.RequestTask
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/** Lets the main thread run the replies posted to it until [done], as the app's main loop would. */
fun waitForMainLoop(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Launches [task] through the app's RequestLauncher, as the screens do, and waits until it is no longer loading. */
fun <T, R> launchAndWait(task: RequestTask<T, R>): RequestTask<T, R> {
    GlobalContext.get().get<RequestLauncher>().launch(null, task)
    waitForMainLoop { !task.isLoading }
    return task
}
