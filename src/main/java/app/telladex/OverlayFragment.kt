/*
 * Shows an overlay view on top of a container FrameLayout that subclasses supply, and drives it
 * from the state held by RaceEventViewModel. loadData asks the view model to refresh while
 * auto-loading is on, and onStart registers stateObserver through observeOnce. Each state then
 * fades the container, shows or hides the overlay, switches the focusability of sibling views and
 * calls onStarted or onStopped, which move the container's alpha between 0 and 1. The close button
 * hides the overlay; the other button also stores the upcoming events. binding must be inflated in
 * onCreateView before onViewCreated or any observer callback touches it.
 */
package app.telladex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import app.binding.SpoilerAlertBinding
import app.content.VisibilityAwareFragment
import dialogs.DialogResultListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.telladex.RaceEventViewModel.RaceEventViewState
import app.ui.util.fadeIn
import app.ui.util.fadeOut
import app.ui.util.getChildViews
import app.ui.util.observeOnce

abstract class OverlayFragment : VisibilityAwareFragment(), DialogResultListener {

    /**
     * Inflated in onCreateView but not returned as the fragment's view; its root joins the
     * container only when the Shown state arrives.
     */
    private lateinit var binding: SpoilerAlertBinding
    private val viewModel: RaceEventViewModel by viewModel()
    private val autoLoad: Boolean = true
    private val showOnReady: Boolean = true

    /**
     * Both flags are fixed at true, so subclasses change this behaviour by overriding these open
     * methods.
     */
    open fun shouldAutoLoad() = autoLoad

    open fun shouldShowOnReady() = showOnReady

    protected fun isReadyState() = viewModel.state.value is RaceEventViewState.Ready

    open fun loadData() {
        if (!shouldAutoLoad())
            return

        viewModel.refresh()
    }

    /**
     * After the fade-out, sibling ViewGroups are set to FOCUS_AFTER_DESCENDANTS, so their children
     * can take focus again.
     */
    private fun onCloseClicked(view: View) {
        binding.root.fadeOut {
            binding.root.visibility = View.GONE
            setChildrenBlockFocus()
        }
    }

    /**
     * Stores the currently upcoming events first, so a later result in which all of them are
     * marked notified gives Hidden instead of Shown.
     */
    private fun onRetryClicked(view: View) {
        viewModel.saveUpcomingEvents()
        binding.root.fadeOut {
            binding.root.visibility = View.GONE
            setChildrenAfterFocus()
        }
    }

    /**
     * The overlay root and any child that is not a ViewGroup are skipped, so plain Views keep
     * their own focusability.
     */
    private fun setChildrenBlockFocus() {
        getContainerLayout()?.getChildViews()?.forEach { view ->
            if (view != binding.root) {
                (view as? ViewGroup ?: return@forEach).descendantFocusability =
                    ViewGroup.FOCUS_AFTER_DESCENDANTS
            }
        }
    }

    /**
     * FOCUS_BLOCK_DESCENDANTS on every sibling ViewGroup keeps focus off the content under the
     * overlay while the overlay is shown.
     */
    private fun setChildrenAfterFocus() {
        getContainerLayout()?.getChildViews()?.forEach { view ->
            if (view != binding.root) {
                (view as? ViewGroup ?: return@forEach).descendantFocusability =
                    ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }
        }
    }

    private val stateObserver = Observer<RaceEventViewState> { state ->
        when (state) {
            RaceEventViewState.Initial -> {
                getContainerLayout()?.fadeIn()
            }
            // The container stays transparent only when shouldShowOnReady holds; otherwise it
            // keeps its alpha until a later state.
            RaceEventViewState.Ready -> {
                if (shouldShowOnReady()) {
                    onStarted()
                }
            }
            RaceEventViewState.Hidden -> {
                binding.root.visibility = View.GONE
                // Alpha goes back to 0, the same value set in onViewCreated.
                binding.root.alpha = 0f
                setChildrenBlockFocus()
                onStopped()
            }
            RaceEventViewState.Shown -> {
                binding.root.apply {
                    // The root is added to the container only once; later Shown states reuse it
                    // because its parent is then non-null.
                    if (parent == null) {
                        getContainerLayout()?.addView(
                            this,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    }
                    visibility = View.VISIBLE
                    alpha = 1f
                }
                setChildrenAfterFocus()
                // onStopped sets the container back to alpha 1 after Ready had made it
                // transparent.
                onStopped()
            }
            is RaceEventViewState.Failed -> {
                showError(state.error)
                onStopped()
            }
        }
    }

    /**
     * When this returns null, every container step becomes a no-op, including attaching the
     * overlay.
     */
    abstract fun getContainerLayout(): FrameLayout?

    abstract fun showError(error: Throwable)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SpoilerAlertBinding.inflate(inflater)
        // The superclass supplies the returned view; the binding root is not part of it.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        if (shouldAutoLoad()) {
            // With auto-loading turned off, no state changes reach this fragment.
            viewModel.state.observeOnce(this, stateObserver)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.alpha = 0f
        binding.temporaryButton.setOnClickListener { onCloseClicked(it) }
        binding.permanentButton.setOnClickListener { onRetryClicked(it) }
    }

    /**
     * Any dialog result reloads, whatever the request and result codes are.
     */
    override fun onDialogResult(requestCode: Int, resultCode: Int) {
        loadData()
    }

    override fun notifyChildResumed() {
        super.notifyChildResumed()
        loadData()
    }

    override fun onStarted() {
        super.onStarted()
        // Paired with onStopped: 0 while the request runs, 1 again after Shown, Hidden or Failed.
        getContainerLayout()?.alpha = 0f
    }

    override fun onStopped() {
        super.onStopped()
        getContainerLayout()?.alpha = 1f
    }

}
