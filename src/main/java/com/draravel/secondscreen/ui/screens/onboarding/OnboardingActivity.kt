/*
 * Runs the onboarding navigation graph inside a navigation host activity and locks the screen to
 * portrait on devices that are not TVs.
 */
package com.draravel.secondscreen.ui.screens.onboarding

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.annotation.NavigationRes
import activities.NavHostActivity
import app.ui.util.isTv
import com.draravel.secondscreen.R

class OnboardingActivity : NavHostActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On a TV the requested orientation is left unchanged.
        if (!isTv()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    @NavigationRes
    override fun getContainerId(): Int = R.navigation.nav_graph_onboarding

    override fun shouldRelaunch(): Boolean = true
}
