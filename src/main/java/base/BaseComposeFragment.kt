package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.ui.util.setContentInLifecycle

internal abstract class BaseComposeFragment : BaseFragment() {
  @Composable
  abstract fun composeContent()

  /**
   * Every subclass's view is a ComposeView, and composeContent supplies its UI.
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): ComposeView = ComposeView(inflater.context).apply {
    setContentInLifecycle {
      composeContent()
    }
  }
}
