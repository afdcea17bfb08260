/*
 * Hosts the launch navigation graph and hands the incoming link text to the activity-scoped
 * LaunchViewModel, which LaunchFragment reads through the same activity scope. On creation it
 * stores the link, keeps phones in portrait and passes any intent data to the view model as a
 * token. A new intent only replaces the stored link.
 */
package com.draravel.secondscreen.ui.screens.root

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import activities.NavHostActivity
import app.ui.launch.LaunchViewModel
import app.ui.util.isTv
import com.draravel.secondscreen.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class LaunchActivity : NavHostActivity() {

    override fun getContainerId() = R.navigation.nav_graph_launch

    private val viewModel by viewModel<LaunchViewModel>()

    override protected fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Deep link from the extras, else from the intent data
        viewModel.setErrorMessage(intent.extras?.getString("link") ?: intent?.data?.toString())
        // TV devices keep the system orientation, and every other device is held in portrait.
        if (!isTv()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        intent.data?.let { viewModel.onTokenReceived(it) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        //update errorMessage from deeplink
        viewModel.setErrorMessage(intent.extras?.getString("link"))

    }
}
