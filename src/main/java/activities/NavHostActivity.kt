package activities

import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.IdRes
import androidx.navigation.NavGraph
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.draravel.secondscreen.databinding.ActivityNavHostBinding
import app.ui.util.setHomeButtonVisible
import base.BaseActivity
import base.BaseFragment
import com.draravel.secondscreen.R

/**
 * Abstract [BaseActivity] class which implements boilerplate code for a fine-grained back stack management using nested navigation graph via
 * deep linking.
 */
abstract class NavHostActivity : BaseActivity() {
    private lateinit var binding: ActivityNavHostBinding

    /**
     * This method delegates the [android.app.Activity.onBackPressed] calls to the underlying fragment in order to decide whether
     * or not the back should be performed.
     * If the fragment requests the back to be performed [super.onBackPressed] is called.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host)
        // The nav host's first child fragment is the shown destination, and back is held only when
        // it is a full-screen BaseFragment.
        val leaf = fragment?.childFragmentManager?.fragments?.get(0) as? BaseFragment
        if (leaf?.isFullScreen != true) {
            super.onBackPressed()
        }
    }

    /**
     * Configure the nav graph for this activity
     * @param[navGraph] is the default nav graph
     */
    open fun configureNavGraph(navGraph: NavGraph) = Unit

    /**
     * Method for standard activity initialization by calling [BaseActivity.onCreate]
     * setting the initial deep link destination based on the given [NavGraph].
     * @param savedInstanceState the last saved instance state or null
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setHomeButtonVisible(true)
        // The layout must hold a NavHostFragment at nav_host, or this cast throws.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val containerId = getContainerId()
        val navController = navHostFragment.navController
        val navInflater = navController.navInflater
        // Here getContainerId names a navigation graph resource, not a view, and the graph is
        // inflated by hand so subclasses can change it before use.
        val navGraph = navInflater.inflate(containerId)
        configureNavGraph(navGraph)
        // The graph is set only after configureNavGraph has run, and the intent extras become the
        // start destination's arguments.
        navController.setGraph(navGraph, intent.extras)
        toolbarHost = Navigation.findNavController(this, R.id.nav_host)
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
                val fragment = supportFragmentManager.findFragmentById(R.id.nav_host)
                val leaf = fragment?.childFragmentManager?.fragments?.get(0) as? BaseFragment
                when {
                    // Unless the shown fragment draws its own toolbar, Home closes the activity,
                    // and the super call still supplies the return value.
                    leaf?.isCustomToolbar != true -> {
                        finish()
                        super.onOptionsItemSelected(item)
                    }
                    else -> super.onOptionsItemSelected(item)
                }
            }
            else -> super.onOptionsItemSelected(item)
        }

    /**
     * Abstract method for managing the id of the nav graph associated with the at the initialization of this activity
     * @return the nav graph id
     */
    @IdRes
    abstract fun getContainerId(): Int
}
