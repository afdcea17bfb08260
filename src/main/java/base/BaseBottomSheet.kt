/*
 * Bottom-sheet base that exposes its host BaseActivity's toolbarHost. With no host, or a host of
 * another type, the cast throws.
 */
package base

import androidx.navigation.NavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheet : BottomSheetDialogFragment() {
  val toolbarHost: NavController?
    get() = (activity as BaseActivity).toolbarHost
}
