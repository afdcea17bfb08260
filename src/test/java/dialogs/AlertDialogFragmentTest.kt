/*
 * Hosts a fragment without a view that implements DialogResultListener in a real activity. It
 * shows the same error twice under request code 7, then checks that one dialog fragment remains.
 * Clicking that dialog's neutral button must deliver (7, BUTTON_NEUTRAL) to the hosting fragment.
 * The main looper is idled after the dialogs are shown and after the click, so that work posted on
 * the main thread runs before each check.
 */
package dialogs

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.draravel.secondscreen.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.IOException

/**
 * The error dialog the race screens raise on a failed load: its Retry button reports back to the
 * screen that showed it, and a second error replaces the first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlertDialogFragmentTest {
    /**
     * Records every (requestCode, resultCode) pair it receives, in order of arrival.
     */
    class Screen : Fragment(), DialogResultListener {
        val results = mutableListOf<Pair<Int, Int>>()
        override fun onDialogResult(requestCode: Int, resultCode: Int) {
            results += requestCode to resultCode
        }
    }

    @Test
    fun retryOnAnErrorReachesTheScreenThatShowedIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val screen = Screen()
        // `commitNow` attaches the screen at once, so it can host a dialog straight away.
        activity.supportFragmentManager.beginTransaction().add(screen, "screen").commitNow()

        // Both showings use the same request code. Flushing after each one makes the second
        // showing find the first.
        repeat(2) {
            AlertDialogFragment.showError(screen, 7, R.string.error_dialog_title, R.string.error_dialog_body, IOException("offline"))
            activity.supportFragmentManager.executePendingTransactions()
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AlertDialogFragment.isShowing(screen, 7))
        // Counting across all fragments shows that the second error replaced the first rather than
        // stacking on top of it.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is AlertDialogFragment })

        val dialog = AlertDialogFragment.findDialog(screen, 7)!!.dialog as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one result arrives, carrying the request code passed when the dialog was shown.
        assertEquals(listOf(7 to DialogInterface.BUTTON_NEUTRAL), screen.results)
    }
}
