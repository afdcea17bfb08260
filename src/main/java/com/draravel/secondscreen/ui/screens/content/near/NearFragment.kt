package com.draravel.secondscreen.ui.screens.content.near

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.findNavController
import app.ui.near.NearScreen
import app.ui.near.NearViewModel
import base.BaseComposeFragment
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.screens.content.ContentDirections
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The NEAR tab: connect a NEAR account, claim the season pass, or the wallet's gallery. Web pages
 * open in the app's web views; a claimed pass shows its success sheet.
 */
class NearFragment : BaseComposeFragment() {
    private val viewModel: NearViewModel by viewModel()

    @Composable
    override fun Contents() {
        NearScreen(
            viewModel = viewModel,
            openWebUrl = { url -> findNavController().navigate(ContentDirections.webviewFromHome(url, contentOnly = true)) },
            openAuthWebUrl = { pageName, url ->
                findNavController().navigate(ContentDirections.minoVelFromHome(pageName, url, contentOnly = true))
            },
            showSeasonPassSuccessDialog = {
                findNavController().navigate(ContentDirections.seasonPassSuccess())
                viewModel.onSuccessDialogShown()
            },
            alertMessage = stringResource(R.string.screens_near_gallery_alert),
        )
    }
}
