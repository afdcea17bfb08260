/*
 * Hosts the Compose login screen in a fragment and turns its navigation callbacks into fragment or
 * activity navigation. Each exit path, including the system back button handled by backCallback,
 * calls loginViewModel.logout() before leaving. Reaching home or onboarding restarts MainActivity
 * in a cleared task and finishes the current activity, while forgot-password and back stay within
 * the navigation graph.
 */
package com.draravel.secondscreen.ui.screens.onboarding.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalFocusManager
import androidx.core.view.WindowCompat
import androidx.navigation.fragment.findNavController
import app.config2.ServiceLocator
import app.login.LoginScreen
import app.login.LoginViewModel
import app.ui.util.navigateWithDirections
import base.BaseComposeFragment
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.screens.content.MainActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginFragment : BaseComposeFragment() {

    private val loginViewModel: LoginViewModel by viewModel()

    private val appConfig: ServiceLocator by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the window content lay out inside the system bars rather than drawing behind them.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, true)
        // Registered with this fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed; backCallback is a property set at construction, so it already
        // exists here.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    @Composable
    override fun Contents() {
        val focusManager = LocalFocusManager.current
        // In both restart paths, NEW_TASK with CLEAR_TASK empties the current task so MainActivity
        // is left alone and back cannot return here; the forgot-password path does nothing when
        // the view model gives no path or toolbarHost is null, and joins the path to the base URL
        // with no separator added.
        LoginScreen(
            viewModel = loginViewModel,
            navigateToHome = {
                loginViewModel.logout()
                focusManager.clearFocus()
                val intent = Intent(activity, MainActivity::class.java)
                intent.flags = (
                    Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
                startActivity(intent)
                activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                activity?.finish()
            },
            navigateToForgotPassword = {
                loginViewModel.logout()
                loginViewModel.getForgotPasswordPath()?.let { path ->
                    toolbarHost?.let { nav ->
                        nav.navigateWithDirections(
                            R.id.loginFragment,
                            LoginNavDirections.create(
                                appConfig.strings.baseUrl + path,
                                true,
                            ),
                        )
                    }
                }
            },
            navigateBack = {
                loginViewModel.logout()
                toolbarHost?.navigateUp()
            },
            navigateToOnboarding = {
                loginViewModel.logout()
                focusManager.clearFocus()
                val intent = Intent(activity, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                activity?.finish()
            },
        )
    }

    private val backCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                loginViewModel.logout()
                findNavController().navigateUp()
            }
        }
}
