/*
 * Runs a camera barcode scan for redeeming codes and shows the outcome on one screen. Once camera
 * permission is held, startCameraSource builds a FrameSource that feeds a BarcodeScanProcessor,
 * and resumeCamera starts the preview on each onResume, though only after that source exists. A
 * detected barcode pauses the preview and goes to RedeemViewModel, whose state updateForState
 * turns into title, message, spinner, button and overlay paint colour. The single failure button
 * is routed through handleRedeemClick by the current state, unless a submit-mode success swaps its
 * listener.
 */
package com.draravel.secondscreen.ui.screens.content.settings

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.google.mlkit.vision.barcode.common.Barcode
import app.binding.RedeemFragmentBinding
import app.content.ContentTabViewModel
import app.redeem.RedeemArgs
import app.settings.RedeemViewModel
import app.ui.util.navigateWithDirections
import app.ui.util.observeOnce
import base.BaseFragment
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.screens.content.ContentTab
import com.draravel.secondscreen.ui.screens.content.settings.mlkit.BarcodeScanProcessor
import com.draravel.secondscreen.ui.screens.content.settings.mlkit.CameraSourcePreview
import com.draravel.secondscreen.ui.screens.content.settings.mlkit.FrameSource
import com.draravel.secondscreen.ui.screens.content.settings.mlkit.Logger
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RedeemFragment : BaseFragment(), BarcodeScanProcessor.BarcodeListener, CameraSourcePreview.Listener {
    /**
     * Set in onCreateView and cleared in onDestroyView; every access goes through ?. so calls
     * arriving after the view is gone do nothing.
     */
    private var binding: RedeemFragmentBinding? = null
    private val redeemViewModel by viewModel<RedeemViewModel>()
    /**
     * Held in a field so the same instance can be removed again when a Success state arrives.
     */
    private val stateObserver = Observer<RedeemViewModel.RedeemState> { state ->
        updateForState(state)
    }
    /**
     * Koin's sharedViewModel scopes this to the activity, so setting its tab here is seen by the
     * screens that host the content tabs.
     */
    private val contentViewModel by sharedViewModel<ContentTabViewModel>()

    private var frameSource: FrameSource? = null
    /**
     * Kept alongside frameSource so updateForState can recolour the overlay paint for each state.
     */
    private var barcodeScanProcessor: BarcodeScanProcessor? = null
    private val requiredPermissions = listOf(
        Manifest.permission.CAMERA
    )
    /**
     * submitRedeem picks both the request sent for a barcode and which success layout is shown.
     */
    private val args by navArgs<RedeemArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RedeemFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.exitRedeemButton?.setOnClickListener {
            // Passing false keeps homeFragment itself on the stack and pops everything above it.
            toolbarHost?.popBackStack(R.id.homeFragment, false)
        }
        // Starts as a retry handler; a submit-mode Success replaces this listener with navigation.
        binding?.redeemFailureButton?.setOnClickListener {
            handleRedeemClick()
        }
        // Without permission the camera is built later in onRequestPermissionsResult; with it, the
        // source exists before the first onResume starts the preview.
        if (!hasCameraPermission()) {
            requestPermissions()
        } else {
            startCameraSource()
        }
        // Observes with the fragment itself as owner rather than viewLifecycleOwner.
        redeemViewModel.state.observeOnce(this, stateObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The source is stopped only at fragment destruction; onPause merely pauses the preview,
        // so the same source is reused across resumes.
        frameSource?.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        Logger.debug("RedeemFragment", "onResume")
        // Does nothing while frameSource is still null, for example while the permission request
        // is pending.
        this.resumeCamera()
    }

    override fun onPause() {
        super.onPause()
        pauseCamera()
    }

    private fun hasCameraPermission(): Boolean {
        // True only if every listed permission is granted; with the single CAMERA entry this is
        // one check.
        return requiredPermissions.all { permission ->
            PermissionChecker.check(activity, permission)
        }
    }

    private fun startCameraSource() {
        // Guards against building a second source, since both onViewCreated and the permission
        // result can call this.
        if (this.frameSource == null) {
            // If the fragment is not attached, nothing is built and frameSource stays null.
            val activity = activity ?: return
            binding?.redeemCameraPreview?.setListener(this)
            val graphicOverlay = binding?.redeemGraphicOverlay
            // With no overlay the source is not created, so the processor below is still stored
            // but never receives frames.
            this.frameSource = graphicOverlay?.let { FrameSource(activity, it) }
            val processor = BarcodeScanProcessor().also {
                // Routes onBarcodeDetected and onScanError back to this fragment.
                it.setResultListener(this)
            }
            this.frameSource?.setProcessor(processor)
            this.barcodeScanProcessor = processor
        }
    }

    private fun resumeCamera() {
        val source = this.frameSource
        if (source != null) {
            try {
                if (binding?.redeemCameraPreview == null) {
                    Logger.debug("RedeemFragment", "resume: Preview is null")
                }
                if (binding?.redeemGraphicOverlay == null) {
                    Logger.debug("RedeemFragment", "resume: graphOverlay is null")
                }
                // The preview starts only when both the overlay and the preview view exist.
                binding?.redeemGraphicOverlay?.let { overlay ->
                    binding?.redeemCameraPreview?.start(source, overlay)
                }
            } catch (e: IOException) {
                Log.d("RedeemFragment", "Unable to start camera source.", e)
                Logger.error("RedeemFragment", "Unable to start camera source.", e)
                // The source is dropped so later resumes skip starting it, and the camera-issue
                // error state is shown instead.
                frameSource?.stop()
                frameSource = null
                redeemViewModel.showCameraIssue()
            }
        }
    }

    private fun pauseCamera() {
        binding?.redeemCameraPreview?.pause()
    }

    override fun onScanError(tr: Throwable) {
        // Any scan failure is shown as a camera issue, which offers no retry button.
        redeemViewModel.showCameraIssue()
    }

    override fun onBarcodeDetected(barcode: Barcode) {
        // Pausing first stops further detections from firing while the request for this code is
        // under way.
        pauseCamera()
        if (this.args.submitRedeem) {
            redeemViewModel.submitRedeemRequest(barcode.rawValue)
        } else {
            redeemViewModel.getInfoAndRedeem(barcode.rawValue)
        }
    }

    private fun requestPermissions() {
        // Only missing permissions are requested, under request code 1, which the result callback
        // does not inspect.
        val permissionsToRequest = requiredPermissions.filter {
            !PermissionChecker.check(activity, it)
        }
        if (permissionsToRequest.isNotEmpty()) {
            requestPermissions(permissionsToRequest.toTypedArray(), 1)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        Logger.debug("RedeemFragment", "Permission granted!")
        // Rechecks the live permission state instead of reading grantResults, so a denial simply
        // leaves the camera unbuilt.
        if (hasCameraPermission()) {
            startCameraSource()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object PermissionChecker {
        private fun check(context: Context?, permission: String): Boolean {
            // Before the fragment is attached the permission counts as not granted, which leads
            // onViewCreated to request it.
            if (context == null) {
                Logger.debug("RedeemFragment", "Permission CHECK DONE TOO EARLY: $permission")
                return false
            }
            return if (ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                Logger.debug("RedeemFragment", "Permission granted: $permission")
                true
            } else {
                Logger.debug("RedeemFragment", "Permission NOT granted: $permission")
                false
            }
        }
    }

    private fun updateForState(redeemState: RedeemViewModel.RedeemState) {
        // Both flags start false, so any state that does not set them ends with the spinner
        // invisible and the button gone after the two assignments at the end.
        var showSpinner = false
        var showFailureButton = false
        when (redeemState) {
            RedeemViewModel.RedeemState.Idle -> {
                binding?.redeemTitle?.text = getString(R.string.screens_content_settings_redeem_scan_title)
                binding?.redeemBulletPointsContainer?.visibility = View.VISIBLE
                binding?.redeemFailureMessage?.visibility = View.GONE
                barcodeScanProcessor?.setPaintColor(Color.WHITE)
            }
            RedeemViewModel.RedeemState.Loading -> {
                binding?.redeemTitle?.text = getString(R.string.screens_content_settings_redeem_scanning_title)
                binding?.redeemBulletPointsContainer?.visibility = View.GONE
                binding?.redeemFailureMessage?.visibility = View.GONE
                barcodeScanProcessor?.setPaintColor(Color.WHITE)
                showSpinner = true
            }
            is RedeemViewModel.RedeemState.Success -> {
                // Once success is reached, later state changes are no longer rendered on this
                // screen.
                redeemViewModel.state.removeObserver(stateObserver)
                pauseCamera()
                barcodeScanProcessor?.setPaintColor(ResourcesCompat.getColor(this.resources, R.color.starboardGreen, null))
                if (!this.args.submitRedeem) {
                    binding?.redeemTitle?.visibility = View.INVISIBLE
                    binding?.redeemBulletPointsContainer?.visibility = View.GONE
                    binding?.redeemFailureMessage?.visibility = View.GONE
                    // Launched in the view's lifecycle scope, so the 200 ms delayed navigation to
                    // the ACTIVITIES tab is cancelled if the view is destroyed first.
                    viewLifecycleOwner.lifecycleScope.launch {
                        delay(200)
                        toolbarHost?.navigateWithDirections(
                            R.id.redeemFragment,
                            RedeemToActivitiesDirections.redeemToActivities(ContentTab.ACTIVITIES)
                        )
                    }
                } else {
                    binding?.redeemTitle?.text = getString(R.string.screens_content_settings_redeem_success_title)
                    binding?.redeemTitle?.visibility = View.VISIBLE
                    binding?.redeemFailureMessage?.text = getString(R.string.screens_content_settings_redeem_success_message)
                    binding?.redeemFailureMessage?.visibility = View.VISIBLE
                    showFailureButton = true
                    binding?.redeemFailureButton?.text = getString(R.string.screens_content_settings_redeem_success_button)
                    // Replaces the retry listener, so from here the button navigates to the RACES
                    // tab instead of calling handleRedeemClick.
                    binding?.redeemFailureButton?.setOnClickListener {
                        toolbarHost?.navigateWithDirections(
                            R.id.redeemFragment,
                            RedeemToActivitiesDirections.redeemToActivities(ContentTab.RACES)
                        )
                    }
                }
            }
            is RedeemViewModel.RedeemState.Error -> {
                // A camera issue leaves showFailureButton false, so no retry is offered; other
                // errors show the button, which leads to reset and resume.
                if (redeemState.cameraIssue) {
                    binding?.redeemTitle?.text = getString(R.string.screens_content_settings_redeem_camera_error_title)
                    binding?.redeemFailureMessage?.visibility = View.VISIBLE
                } else {
                    binding?.redeemTitle?.text = getString(R.string.screens_content_settings_redeem_failure_title)
                    binding?.redeemFailureMessage?.visibility = View.VISIBLE
                    binding?.redeemFailureButton?.visibility = View.VISIBLE
                    showFailureButton = true
                }
                // The red paint is applied in both error cases, after the title and message are
                // set.
                barcodeScanProcessor?.setPaintColor(ResourcesCompat.getColor(this.resources, R.color.superchargeRed, null))
            }
        }
        binding?.redeemSpinner?.visibility = if (showSpinner) View.VISIBLE else View.INVISIBLE
        binding?.redeemFailureButton?.visibility = if (showFailureButton) View.VISIBLE else View.GONE
    }

    private fun handleRedeemClick() {
        // Reads the current LiveData value, which is null until the view model has set a state.
        when (val redeemState = redeemViewModel.state.value) {
            RedeemViewModel.RedeemState.Idle -> {
                // Not valid state to click retry in
            }
            RedeemViewModel.RedeemState.Loading -> {
                // Not valid state to click retry in
            }
            is RedeemViewModel.RedeemState.Success -> {
                toolbarHost?.popBackStack(R.id.homeFragment, false)
                // Sets the shared tab to HOME after popping back, so the home tab is selected when
                // that screen shows.
                contentViewModel.contentTabLiveData.value = ContentTab.HOME
            }
            is RedeemViewModel.RedeemState.Error -> {
                // Retry resets the view model state and restarts the preview on the existing
                // source; camera errors have no retry because their source may already be stopped
                // and cleared.
                if (!redeemState.cameraIssue) {
                    redeemViewModel.reset()
                    resumeCamera()
                }
            }
            null -> {}
        }
    }
}
