/*
 * Makes BaseFragment a Compose host. Each onCreateView builds a new ComposeView from the
 * inflater's context and hands the abstract Contents composable to setContentInLifecycle.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.ui.util.setContentInLifecycle

abstract class BaseComposeFragment : BaseFragment() {
  @Composable
  abstract fun Contents()

  /**
   * Every subclass's view is a ComposeView, and Contents supplies its UI.
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): ComposeView = ComposeView(inflater.context).apply {
    setContentInLifecycle {
      Contents()
    }
  }
}
