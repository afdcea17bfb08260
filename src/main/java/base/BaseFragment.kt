package base

import analytics.AnalyticsTracker
import androidx.fragment.app.Fragment
import app.navigation.NavigationController
import app.ui.util.DisplayUtils
import dp.a_2

/**
 * This class contains functionality common to various Fragments in the application.
 *
 * @see BaseComposeFragment
 */
internal open class BaseFragment : Fragment() {

  /**
   * Resolved on the first b2 call, without locking.
   */
  private val lazyPresenter = lazy(LazyThreadSafetyMode.NONE) {
    a_2.a(this@BaseFragment).f().l().g<AnalyticsTracker>(AnalyticsTracker::class, null, null)
  }

  private val presenter by lazyPresenter

  override fun b2() {
    super.b2()
    // Reports this fragment to the analytics tracker on every b2 call.
    presenter.trackFragment(this)
  }

  open val tagName: String
    get() = javaClass.simpleName

  /**
   * Throws if detached or hosted by an activity that isn't a BaseActivity.
   */
  val toolbarHost: NavigationController?
    get() = (activity as BaseActivity).toolbarHost

  val isTablet: Boolean
    get() {
      val resources = resources
      return DisplayUtils.isPortrait(resources)
    }

  /**
   * Should return whether the fragment should be displayed in full screen.
   */
  open val isFullScreen: Boolean = false

  /**
   * Indicate if the fragment uses a custom toolbar or not
   */
  open val isCustomToolbar: Boolean = false
}
