package minovel

import androidx.navigation.fragment.navArgs
import com.draravel.secondscreen.ui.screens.content.AuthWebViewFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The signed-in web pages (the NEAR dock, change password). Reaching the page that ends the flow
 * refreshes the profile and closes this screen.
 */
class MinoVelFragment : AuthWebViewFragment() {
    private val args by navArgs<MinoVelFragmentArgs>()

    private val viewModel by viewModel<MinoVelViewModel> { parametersOf(args.isOnboarding) }

    override fun onUrlChanged(url: String) {
        if (viewModel.shouldInterceptUrl(url)) {
            viewModel.markDockVisited()
            toolbarHost?.navigateUp()
        }
    }
}
