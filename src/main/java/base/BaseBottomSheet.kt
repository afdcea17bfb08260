package base

import app.navigation.NavigationController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

internal abstract class BaseBottomSheet : BottomSheetDialogFragment() {
  /**
   * Throws if the sheet is detached or its activity isn't a BaseActivity.
   */
  val toolbarHost: NavigationController?
    get() = (activity as BaseActivity).toolbarHost
}
