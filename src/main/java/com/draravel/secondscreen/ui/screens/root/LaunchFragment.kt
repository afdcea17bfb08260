/*
 * Runs the launch screen: it loads the app config, checks a minimum version, runs biometric
 * authorization and then opens the next activity. onViewCreated registers observers on the shared
 * LaunchViewModel and starts the config fetch. A config success leads to the version check, and
 * passing it starts biometric authorization. That result chooses MainActivity, OnboardingActivity
 * or the screen that a stored deep link resolves to. Dialog outcomes return through
 * onDialogResult, keyed by the request codes.
 */
package com.draravel.secondscreen.ui.screens.root

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import deeplink.DeepLinkResolver
import androidx.lifecycle.Observer
import app.binding.LaunchFragmentBinding
import app.prefs.RaceStateStore
import app.result.Result
import app.result.VersionComparator
import app.state.LoadState
import app.ui.launch.LaunchViewModel
import app.ui.util.observeOnce
import base.BaseFragment
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.screens.content.MainActivity
import com.draravel.secondscreen.ui.screens.onboarding.OnboardingActivity
import dialogs.AlertDialogFragment
import dialogs.BiometricAuthenticatorImpl
import dialogs.DialogResultListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class LaunchFragment : BaseFragment(), DialogResultListener {

    companion object {
        /**
         * These request codes let onDialogResult tell the initial-error dialog apart from the
         * update dialog.
         */
        private const val REQ_DIALOG_ERROR_INITIAL = 1234
        private const val REQ_DIALOG_UPDATE_NEEDED = 4201
    }

    /**
     * Set only between onCreateView and onDestroyView, so every access goes through safe calls.
     */
    private var binding: LaunchFragmentBinding? = null

    private val configService by inject<RaceStateStore>()

    private val deepLinkResolver by inject<DeepLinkResolver>()

    private val viewModel by activityViewModel<LaunchViewModel>()

    /**
     * Maps config loading states to the progress bar, the version check or the error dialog, and
     * ignores any other state. On success the progress bar stays visible until the biometric
     * result arrives.
     */
    private val stateObserver = Observer<LoadState<Void, String?>> { state ->
        when (state) {
            is LoadState.Loading -> showProgress()
            is LoadState.Success -> {
                checkMinimumVersion(state.response)
            }
            is LoadState.Failure -> {
                hideProgress()
                showInitialError(state.error)
            }
            else -> Unit
        }
    }

    /**
     * True opens MainActivity, and false opens OnboardingActivity.
     */
    private fun createNextIntent(isLoggedInAndAuthorized: Boolean): Intent {
        return Intent(
            activity,
            when {
                isLoggedInAndAuthorized -> MainActivity::class.java
                else -> OnboardingActivity::class.java
            }
        )
    }

    private fun showInitialError(error: Throwable) {
        AlertDialogFragment.showError(
            this,
            REQ_DIALOG_ERROR_INITIAL,
            R.string.initial_screen_error_title,
            R.string.initial_screen_error_message,
            error
        )
    }

    /**
     * Uses the intent the resolver builds from the stored link first. It falls back to the
     * login-based choice when the fragment has no activity or the resolver returns null. The flags
     * start a fresh task and clear the old one, so the launch screen is not left behind, and the
     * activity then finishes with a fade.
     */
    private fun navigateToScreen(isLoggedInAndAuthorized: Boolean) {
        val nextIntent = activity
            ?.let { viewModel.getErrorMessage().value.let {
                    link -> deepLinkResolver.resolve(link, it) }
                    ?: createNextIntent(isLoggedInAndAuthorized)
            }
                ?: createNextIntent(isLoggedInAndAuthorized)

        nextIntent
            .apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            .let { startActivity(it) }
        activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        activity?.finish()
    }

    /**
     * Compares the config's minimum version against the fixed version string. A negative result
     * shows the update dialog, and any other result moves on to biometric authorization.
     */
    private fun checkMinimumVersion(minimumVersion: String?) {
        if (VersionComparator.compare(
                minimumVersion,
                "3.0.6.1808"
            ) < 0
        ) {
            AlertDialogFragment.show(
                this,
                REQ_DIALOG_UPDATE_NEEDED,
                getString(R.string.initial_screen_update_needed_title),
                getString(R.string.initial_screen_update_needed_message),
                positiveButtonText = getString(R.string.initial_screen_update_needed_button_title)
            )
        } else {
            viewModel.authorizeBiometricsIfRequired(this@LaunchFragment)
        }
    }

    /**
     * A success carries whether the user is logged in and authorized. Any failure counts as not
     * authorized and leads to onboarding.
     */
    private  val resultObserver = Observer<Result<Boolean, BiometricAuthenticatorImpl.BiometricResult>?> { result ->
        when (result) {
            is Result.Success -> {
                hideProgress()
                navigateToScreen(result.result)
            }
            is Result.Failure -> {
                hideProgress()
                navigateToScreen(false)
            }
            null -> Unit
        }
    }

    /**
     * The visibility checks skip redundant writes, and INVISIBLE keeps the bar's layout space.
     */
    private fun showProgress() {
        if (binding?.progressBar?.visibility != View.VISIBLE)
            binding?.progressBar?.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        if (binding?.progressBar?.visibility == View.VISIBLE)
            binding?.progressBar?.visibility = View.INVISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LaunchFragmentBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered before the fetch starts, so the config result can chain into
        // the version check and then the biometric step.
        viewModel.state.observeOnce(this, stateObserver)
        viewModel.getBiometricsStateLive().observeOnce(this, resultObserver)
        viewModel.fetchAppConfig()
    }

    override fun onDialogResult(requestCode: Int, resultCode: Int) {
        when (requestCode) {
            // Dismissing the initial error dialog asks the view model to start the app flow again.
            REQ_DIALOG_ERROR_INITIAL -> {
                viewModel.startApp()
            }

            // Opens this package's store page in the Play Store app. If that app is missing, the
            // exception is swallowed and the user stays on this screen.
            REQ_DIALOG_UPDATE_NEEDED -> try {
                activity?.let {
                    startActivity(Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("https://play.google.com/store/apps/details?id=${it.packageName}")
                        setPackage("com.android.vending")
                    })
                }
            } catch(e: ActivityNotFoundException) {
                /* Can't find Content, cant do much about this */
            }
        }
    }
}
