package base

import analytics.AnalyticsTracker
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import app.ui.util.isTablet
import org.koin.android.ext.android.get

/**
 * This class contains functionality common to various Fragments in the application.
 *
 * @see BaseComposeFragment
 */
open class BaseFragment : Fragment() {

  /**
   * Resolved on the first onResume call, without locking.
   */
  private val lazyPresenter = lazy(LazyThreadSafetyMode.NONE) {
    get<AnalyticsTracker>()
  }

  private val presenter by lazyPresenter

  override fun onResume() {
    super.onResume()
    // Reports this fragment to the analytics tracker on every onResume call.
    presenter.trackFragment(this)
  }

  open val tagName: String
    get() = javaClass.simpleName

  /**
   * Throws if detached or hosted by an activity that isn't a BaseActivity.
   */
  val toolbarHost: NavController?
    get() = (activity as BaseActivity).toolbarHost

  val isTablet: Boolean
    get() = requireContext().isTablet()

  /**
   * Should return whether the fragment should be displayed in full screen.
   */
  open val isFullScreen: Boolean = false

  /**
   * Indicate if the fragment uses a custom toolbar or not
   */
  open val isCustomToolbar: Boolean = false
}
