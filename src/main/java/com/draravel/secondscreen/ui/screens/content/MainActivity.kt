/*
 * Hosts the main navigation graph and sends the user elsewhere when needed at startup. It moves
 * users to onboarding when the auth state reports false, and it reopens race viewing while the
 * engine still holds a controller. The auth observer uses the activity as its lifecycle owner, so
 * it gets updates only while the activity is at least started, and a false value ends this
 * activity. onStart asks for an app review on each start when one is due.
 */
package com.draravel.secondscreen.ui.screens.content

import activities.NavHostActivity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.core.view.WindowCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.Engine
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.RaceViewingActivity
import com.draravel.secondscreen.ui.screens.onboarding.OnboardingActivity
import app.content.AuthStateViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.review.ReviewManager
import app.ui.util.isTv

class MainActivity : NavHostActivity() {
    override fun getContainerId(): Int = R.navigation.nav_graph_main

    private val viewModel: AuthStateViewModel by viewModel()
    private val navigator: ReviewManager by inject()
    private val engine by inject<Engine>()

    override fun shouldRelaunch(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // onboardingObserver is a property set up when the activity is constructed, so it already
        // exists when onCreate registers it here.
        viewModel.authStateLiveData.observe(this, onboardingObserver)
        // Lock to portrait unless running on a TV.
        if (!isTv()) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Return to the race screen while the engine still holds a controller.
        if (engine.getCurrentController() != null) {
            startActivity(Intent(applicationContext, RaceViewingActivity::class.java))
        }
    }

    override fun onStart() {
        super.onStart()
        if (navigator.isReviewDue()) {
            // Runs in lifecycleScope, so the suspended review request is cancelled if the activity
            // is destroyed first.
            lifecycleScope.launch {
                navigator.requestReview(this@MainActivity)
            }
        }
    }

    private val onboardingObserver = object : Observer<Boolean> {
        override fun onChanged(value: Boolean) {
            handleOnboardingStatus(value)
        }

        // Only false acts; true leaves the user on the main screen.
        private fun handleOnboardingStatus(value: Boolean) = when (value) {
            false -> {
                val nextActivity = Intent(this@MainActivity, OnboardingActivity::class.java).apply {
                    // CLEAR_TASK together with NEW_TASK removes this activity and everything
                    // beneath it from the task, so pressing Back in onboarding cannot return here.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(nextActivity)
                @Suppress("DEPRECATION")
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                finish()
            }
            else -> {
            }
        }
    }
}
