package activities

import android.view.MenuItem
import androidx.annotation.IdRes
import base.BaseActivity
import base.BaseFragment

/**
 * Abstract [AppCompatActivity] class which implements boilerplate code for a fine-grained back stack management using fragments.
 */
abstract class SingleFragmentActivity : BaseActivity() {
    /**
     * This method delegates the [android.app.Activity.onBackPressed] calls to the underlying fragment in order to decide whether
     * or not the back should be performed.
     * If the fragment requests the back to be performed [super.onBackPressed] is called.
     */
    override fun onBackPressed() {
        // Only a BaseFragment can hold back the back press, and a missing or different fragment
        // lets the activity handle it.
        val fragment = supportFragmentManager.findFragmentById(getContainerId()) as? BaseFragment
        // A full-screen fragment consumes back, while null and false both fall through to the
        // default.
        if (fragment?.isFullScreen != true) {
            super.onBackPressed()
        }
    }

    /**
     * Method called when an item has been selected. By default, handles the "Home" button ([android.R.id.home]) delegating to the
     * corresponding fragment whether the back button should be handled by the activity or itself.
     * Override for custom behaviour.
     * @param item the [MenuItem] which has been selected
     * @return a boolean indicating whether the click event has been consumed or not
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                val fragment = supportFragmentManager.findFragmentById(getContainerId()) as? BaseFragment
                when {
                    // Unless the fragment draws its own toolbar, Home closes the activity, and the
                    // super call still supplies the return value.
                    fragment?.isCustomToolbar != true -> {
                        finish()
                        super.onOptionsItemSelected(item)
                    }
                    else -> super.onOptionsItemSelected(item)
                }
            }
            else -> super.onOptionsItemSelected(item)
        }

    /**
     * Abstract method for managing the id of the container view for the fragment.
     */
    @IdRes
    abstract fun getContainerId(): Int
}
