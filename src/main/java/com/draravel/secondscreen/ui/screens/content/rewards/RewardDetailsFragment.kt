/*
 * Shows a single reward's details in a Compose bottom sheet dialog. The reward id comes from the
 * navigation arguments and is passed to Koin to build a RewardDetailsViewModel. The screen's
 * callbacks let the user redeem, close the sheet, or jump to the activities tab to earn more
 * points. Once the view is created, the sheet opens fully expanded and stays that way.
 */
package com.draravel.secondscreen.ui.screens.content.rewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.draravel.secondscreen.ui.screens.content.ContentTab
import app.rewards.RewardDetailsFragmentArgs
import app.rewards.RewardDetailsViewModel
import app.rewards.RewardDetailsScreen
import app.ui.util.setContentInLifecycle
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class RewardDetailsFragment : BottomSheetDialogFragment() {

	/**
	 * Holds the navigation arguments; only rewardId is read.
	 */
	private val viewModel by navArgs<RewardDetailsFragmentArgs>()

	/**
	 * Built on first composition; NONE skips locking because fragment callbacks and composition
	 * run on the main thread.
	 */
	private val presenter by lazy(LazyThreadSafetyMode.NONE) {
		getViewModel<RewardDetailsViewModel> { parametersOf(viewModel.rewardId) }
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
		return ComposeView(inflater.context).apply {
			setContentInLifecycle { Contents() }
		}
	}

	@Composable
	private fun Contents() {
		RewardDetailsScreen(
			viewModel = presenter,
			onRedeemReward = { presenter.redeemReward(it) },
			onGetMorePoints = {
				findNavController().navigate(RewardDetailsDirections.create(ContentTab.ACTIVITIES))
				dismiss()
			},
			onBackPressed = { dismiss() }
		)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		(dialog as? BottomSheetDialog)?.behavior?.apply {
			state = STATE_EXPANDED
			skipCollapsed = true
			isHideable = false
		}
	}

}
