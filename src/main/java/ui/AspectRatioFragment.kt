/*
 * Shows a full-screen panel that, on tablets, sets the aspect ratio of two layouts from the
 * activity-scoped layout mode. The panel closes through the back stack on a tap anywhere or on the
 * close button. The mode arrives through modeObserver in onStart, and its setter applies the
 * ratios only when the value changes or none have been applied yet. The binding exists only
 * between onCreateView and onDestroyView, so the null-safe calls make updates outside that window
 * do nothing.
 */
package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import base.BaseFragment
import app.binding.FragmentAspectRatioBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.prefs.RaceStateStore
import syvator.LayoutViewModel
import app.ui.util.observeOnce

/**
 * Fragment that controls the aspect ratio of the layout.
 */
class AspectRatioFragment : BaseFragment() {

    private var binding: FragmentAspectRatioBinding? = null

    private val settings: RaceStateStore by inject(mode = LazyThreadSafetyMode.NONE)

    private val viewModel: LayoutViewModel by activityViewModel()

    private val modeObserver = Observer<RaceViewingConfiguration> {
        currentMode = it
    }

    /**
     * Without this flag, a first delivery of BASIC would match the default and never apply the
     * ratios.
     */
    private var hasAppliedMode = false
    private var currentMode: RaceViewingConfiguration =
        RaceViewingConfiguration.BASIC
    private set(value) {
        if (field != value || !hasAppliedMode) {
            field = value
            updateAspectRatio()
            hasAppliedMode = true
        }
    }

    /**
     * On phones, no layout is changed.
     */
    private fun updateAspectRatio() {
        if (isTablet) {
            binding?.gridLayout?.aspectRatio = currentMode.gridAspectRatio
            binding?.tabletLayout?.aspectRatio = currentMode.tabletAspectRatio
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAspectRatioBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding here keeps the fragment from holding the destroyed view.
        binding = null
    }

    override fun onStart() {
        super.onStart()

        viewModel.layoutMode.observeOnce(this, modeObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A clickable root takes every tap that the close button does not handle, so a tap
        // anywhere dismisses.
        view.isClickable = true
        view.setOnClickListener { dismiss() }

        binding?.closeButton?.setOnClickListener { dismiss() }
    }

    override val isFullScreen: Boolean get() = true.also { dismiss() }

    private fun dismiss() {
        // The reminder is turned on for every way out, before the back stack is popped.
        settings.setReminderEnabled(true)
        fragmentManager?.popBackStack()
    }
}
