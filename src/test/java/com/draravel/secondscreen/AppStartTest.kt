package com.draravel.secondscreen

import app.AppAgainstStandInTest
import com.draravel.secondscreen.ui.screens.onboarding.LandingFragment
import com.draravel.secondscreen.ui.screens.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start, as README's start command runs it: LaunchActivity loads the config, teams and
 * data types from the back-end stand-in and, with no one signed in, hands over to onboarding, whose
 * landing screen shows. The screen it reached is printed and drawn into target/app-start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppAgainstStandInTest() {

    @Test
    fun `a signed-out start reaches the onboarding landing screen`() {
        val onboarding = startApp()
        assertEquals(OnboardingActivity::class.java, onboarding.javaClass)
        val screen = await { onboarding.shownFragment }
        println("The app reached ${screen.javaClass.simpleName} in ${onboarding.javaClass.simpleName}")
        assertEquals(LandingFragment::class.java, screen.javaClass)
        screenshot(onboarding, "app-start")
    }
}
