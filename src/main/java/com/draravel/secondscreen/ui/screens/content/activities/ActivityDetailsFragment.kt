/*
 * Shows one activity's details in a Compose bottom sheet. The activity id comes from the
 * navigation arguments and is passed to Koin as the parameter for ActivityDetailsViewModel.
 * ActivityDetailsScreen gets that view model plus callbacks to close the sheet or open a web view.
 * Once the view exists, the sheet is forced fully expanded.
 */
package com.draravel.secondscreen.ui.screens.content.activities

import activities2.ActivityDetailsFragmentArgs
import activities2.ActivityDetailsScreen
import activities2.ActivityDetailsViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import base.BaseActivity
import com.draravel.secondscreen.ui.screens.content.ContentDirections
import app.ui.util.setContentInLifecycle
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ActivityDetailsFragment : BottomSheetDialogFragment() {

    /**
     * Holds the navigation arguments, not a view model; it is read lazily when detailsViewModel is
     * first built.
     */
    private val viewModel by navArgs<ActivityDetailsFragmentArgs>()
    private val detailsViewModel: ActivityDetailsViewModel by viewModel { parametersOf(viewModel.activityId) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(inflater.context).apply {
            setContentInLifecycle {
                Contents()
            }
        }
    }

    @Composable
    private fun Contents() {
         // The web view callback casts the host to BaseActivity, which throws if the host is
         // anything else; a null toolbarHost means no navigation happens.
         ActivityDetailsScreen(
             viewModel = detailsViewModel,
             onBackPressed = { dismiss() },
             onStartWebView = { loyaltyActivity ->
                 (activity as BaseActivity).toolbarHost?.navigate(
                     ContentDirections.webviewFromHome(
                         url = loyaltyActivity.url,
                         contentOnly = false
                     )
                 )
             }
         )
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bottomSheetDialog = dialog as? BottomSheetDialog
        // Skipped when the dialog isn't a BottomSheetDialog; otherwise skipCollapsed and
        // isHideable false keep the sheet from collapsing or being dragged away.
        bottomSheetDialog?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
            isHideable = false
        }
    }
}
