/*
 * Shows a map image taken from the view model shared with the parent screen, and offers retry or
 * exit when the image fails to load. onStart attaches imageObserver once to the asset LiveData.
 * The observer loads the asset as a vector into the map view, hides the progress bar when loading
 * ends, and opens an error dialog under DIALOG_ID if loading failed. onDialogResult handles that
 * dialog's buttons. The binding exists only between onCreateView and onDestroyView, so each use
 * goes through a null-safe call and is skipped once the view is gone.
 */
package com.draravel.secondscreen.ui.screens.content.race

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import base.BaseFragment
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.assets.ContentfulAsset
import app.binding.FragmentMapBinding
import dialogs.AlertDialogFragment
import dialogs.DialogResultListener
import app.ui.util.observeOnce
import images.loadAsset
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.race.viewmodel.ContentfulAssetViewModel

class MapFragment : BaseFragment(), DialogResultListener{

    companion object {
        /**
         * Request code for the error dialog; onDialogResult checks it so that results from other
         * dialogs are ignored.
         */
        private const val DIALOG_ID = 119743
    }

    private val viewModel: ContentfulAssetViewModel by sharedViewModel()
    private var binding: FragmentMapBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMapBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private val imageObserver: Observer<ContentfulAsset?> = Observer { asset ->
        asset ?: return@Observer
        binding?.mapImage?.let { mapImage ->
            mapImage.loadAsset(
                asset,
                isVector = true
            ) {
                // The callback's argument is the load result; the bar is hidden whether or not
                // loading succeeded.
                binding?.progressBar?.setVisibility(View.GONE)
                // On failure, offer a retry (neutral) or leaving the screen (negative)
                if (!it) {
                    AlertDialogFragment.showError(
                        this,
                        DIALOG_ID,
                        R.string.screens_content_race_map_error_title,
                        R.string.screens_content_race_map_error_message,
                        Exception("Failed to load image"),
                        negativeButtonText = getString(R.string.common_cancel_button),
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The observer is attached again on every start, so the map is loaded again each time the
        // fragment becomes visible.
        viewModel.asset.observeOnce(this, imageObserver)
    }

    override fun onDialogResult(requestCode: Int, resultCode: Int) {
        if (requestCode == DIALOG_ID) {
            when (resultCode) {
                DialogInterface.BUTTON_NEUTRAL -> {
                    // Retry loading the map
                    binding?.progressBar?.setVisibility(View.VISIBLE)
                    viewModel.asset.observeOnce(this, imageObserver)
                }
                // Cancel leaves the map screen instead of retrying.
                DialogInterface.BUTTON_NEGATIVE -> {
                    toolbarHost?.popBackStack()
                }
            }
        }
    }
}
