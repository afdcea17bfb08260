/*
 * Shows one onboarding step again from inside settings. onViewCreated turns the onboardingStage
 * argument into an OnboardingStep, loads that step's background with Glide, picks the image scale
 * type and binds the step's section into the child container. The step is kept in a field so that
 * onStart can refresh its team view on every start. The binding exists only between onCreateView
 * and onDestroyView, so every view access goes through null-safe calls.
 */
package com.draravel.secondscreen.ui.screens.content.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import base.BaseFragment
import com.bumptech.glide.Glide
import app.binding.FragmentRevisitOnboardingBinding
import app.onboarding2.OnboardingStep
import app.onboarding2.bindSection
import app.onboarding2.refreshTeamView

class RevisitOnboardingFragment : BaseFragment() {
    /**
     * Stays null when the fragment has no arguments, and onStart then skips the refresh.
     */
    private var onboardingType: OnboardingStep? = null

    private var binding: FragmentRevisitOnboardingBinding? = null


    private fun onBackClick(view: View) {
        toolbarHost?.popBackStack()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRevisitOnboardingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the view references are dropped here.
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // Runs on each start, not only the first one, so the team view is redrawn every time the
        // screen becomes visible again.
        binding?.childContainer?.let { container ->
            onboardingType?.let { step ->
                step.refreshTeamView(container)
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.doneButton?.setOnClickListener { v -> onBackClick(v) }



        arguments?.let { bundle ->
            val args = RevisitOnboardingFragmentArgs.fromBundle(bundle)
            // onboardingStage is an ordinal index into the enum, so 0 picks the first declared
            // step. A value outside the enum's range throws instead of falling back to a default.
            val onboardingStep: OnboardingStep = OnboardingStep.values()[args.onboardingStage]
            onboardingType = onboardingStep


            binding?.backgroundImage?.let { backgroundImage ->
                Glide.with(this).load(onboardingStep.backgroundRes).into(backgroundImage)
            }

            // For example, a skippable step crops its background to fill the view, and a
            // non-skippable step is stretched to fit in both directions.
            binding?.backgroundImage?.scaleType =
                if (onboardingStep.isSkippable) {
                    ImageView.ScaleType.CENTER_CROP
                } else {
                    ImageView.ScaleType.FIT_XY
                }

            binding?.childContainer?.let { container ->
                onboardingStep.bindSection(container)
            }
        }


    }
}
