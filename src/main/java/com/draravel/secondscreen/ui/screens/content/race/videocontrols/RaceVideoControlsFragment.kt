/*
 * Overlay of race video controls that builds tabbed sub-control fragments, registers itself as
 * their listener and turns their choices into calls on the current video controller: switching
 * streams, changing race day and seeking. It auto-hides by popping the back stack 2000 ms after
 * being shown while a non-live video plays. The timer is cancelled on pause, user scroll, later
 * tab changes or paused playback, and is restarted by key events. The layout mode in the
 * activity-scoped view model sets tab visibility, the selected tab and the aspect ratio. Picking a
 * race may open a begin-or-resume dialog, whose result is matched against the start times stored
 * beforehand.
 */
package com.draravel.secondscreen.ui.screens.content.race.videocontrols

import analytics.AnalyticsTracker
import analytics.ContentType
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import base.BaseFragment
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.Engine
import com.draravel.secondscreen.engine.contentfulapi.model.Race
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDay
import com.draravel.secondscreen.engine.controllers.video.VideoController
import com.draravel.secondscreen.engine.controllers.video.VideoController.VideoType
import com.draravel.secondscreen.engine.controllers.video.VideoReplayController
import com.draravel.secondscreen.engine.controllers.video.VideoStream
import com.draravel.secondscreen.ui.components.controls.CachedFragmentAdapter
import com.draravel.secondscreen.ui.components.controls.TabbedFragmentContainer
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.RaceViewingActivity
import app.binding.FragmentVideoControlsBinding
import app.result.plusMillis
import dialogs.AlertDialogFragment
import dialogs.DialogResultListener
import app.ui.util.observeOnce
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.component.KoinComponent
import app.prefs.RaceStateStore
import syvator.LayoutViewModel
import ui.RaceViewingConfiguration
import app.race.tabs.VideoTabsAdapter
import java.util.Date

/**
 * Fragment containing the race video controls
 */
class RaceVideoControlsFragment : BaseFragment(), DialogResultListener, VideoPlaybackControlsFragment.PlaybackListener,
    TabbedFragmentContainer.TabChangeListener,
    VideoSubControlLayoutFragment.LayoutListener, VideoSubControlCameraFragment.CameraListener,
    VideoSubControlHighlightFragment.HighlightListener, VideoSubControlRaceFragment.RaceListener,
    RaceViewingActivity.KeyEventListener, KoinComponent {
    /**
     * Resolved from Koin on first use; NONE skips synchronisation, so these are read only from the
     * main thread by lifecycle and listener callbacks.
     */
    private val engine: Engine by lazy(LazyThreadSafetyMode.NONE) { getKoin().get() }
    private val raceStateStore: RaceStateStore by lazy(LazyThreadSafetyMode.NONE) { getKoin().get() }
    private val analytics: AnalyticsTracker by lazy(LazyThreadSafetyMode.NONE) { getKoin().get() }

    /**
     * Keeps a chosen day's start points between showing the begin-or-resume dialog and its result:
     * resumeAt backs the positive button and beginAt the neutral one.
     */
    private class RaceStartTimes(
        val beginAt: Date?,
        val resumeAt: Date?,
        val day: RaceDay
    )

    /**
     * Read once on first use; a later change of engine.getCurrentController() is not picked up here.
     */
    private val videoController: VideoController? by lazy { engine.getCurrentController() }
    /**
     * Scoped to the hosting activity, so a layout set in onLayoutSelected reaches every other
     * observer of layoutMode.
     */
    private val layoutViewModel: LayoutViewModel by activityViewModel()

    /**
     * Set in onCreateView and cleared in onDestroyView, so each use goes through ?. and does
     * nothing while no view exists.
     */
    private var binding: FragmentVideoControlsBinding? = null
    /**
     * BASIC until applyLayoutState receives the first layoutMode value.
     */
    private var layoutConfiguration: RaceViewingConfiguration = RaceViewingConfiguration.BASIC
    private var raceStartTimes: RaceStartTimes? = null
    private var videoTabsAdapter: VideoTabsAdapter? = null
    /**
     * False until the first layout is applied, which forces that update even when the value equals
     * BASIC. It also keeps onTabChanged from cancelling the timer during tab setup.
     */
    private var stateApplied = false
    /**
     * Set when hideRunnable is posted and cleared only by cancelHide, so dispatchKeyEvent restarts
     * only a timer that was started.
     */
    private var hideTimerScheduled = false
    /**
     * When true, scheduleHide never starts the timer and updateLayout always selects tab 0.
     */
    private var replayRaceSelectionMode = false

    companion object {
        private const val ARG_VIDEO_TYPE = "video_type"
        private const val ARG_REPLAY_RACE_SELECTION = "replay_race_selection"

        /**
         * VideoType is stored as its ordinal and mapped back by index in onCreate.
         */
        fun newInstance(videoType: VideoType, replayRaceSelectionMode: Boolean): RaceVideoControlsFragment {
            return RaceVideoControlsFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_VIDEO_TYPE, videoType.ordinal)
                    putBoolean(ARG_REPLAY_RACE_SELECTION, replayRaceSelectionMode)
                }
            }
        }
    }

    lateinit var videoType: VideoType

    /**
     * Key events arrive only when the host is a RaceViewingActivity; other hosts never call
     * dispatchKeyEvent.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? RaceViewingActivity)?.addKeyEventListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was built without the arguments bundle that
        // newInstance supplies.
        videoType = VideoType.values()[requireArguments().getInt(ARG_VIDEO_TYPE)]
        replayRaceSelectionMode = requireArguments().getBoolean(ARG_REPLAY_RACE_SELECTION)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentVideoControlsBinding.inflate(inflater, container, false).apply {
            root.apply {
                // A tap that no child view consumes reaches the root and hides the controls; the
                // root is not focusable, so key focus stays on the children.
                isClickable = true
                setOnClickListener { hideControls() }
                isFocusable = false
            }
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        cancelHide()
    }

    override fun onResume() {
        super.onResume()
        // While a sub-control panel is visible, the controls stay up on resume.
        if (binding?.tabsContainer?.fragmentContainer?.visibility != View.VISIBLE) {
            scheduleHide()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scheduleHide()
        layoutViewModel.layoutMode.observeOnce(this, layoutObserver)
        // Without a current controller no tabs or listeners are set up.
        binding?.tabsContainer?.fragmentContainer?.also { container ->
            videoController?.also { videoController ->
                val tabsAdapter = VideoTabsAdapter(childFragmentManager, videoController, videoType)
                val adapter = CachedFragmentAdapter(tabsAdapter)
                // The unwrapped adapter is kept so updateLayout can map a video source to a tab
                // index.
                videoTabsAdapter = tabsAdapter
                container.adapter = adapter
                container.listener = this
                binding?.tabsContainer?.tabs?.apply {
                    container.setupWithTabLayout(this)
                }

                // Each sub-control type the adapter holds gets this fragment as its listener; a
                // type without a tab is skipped.
                adapter.findFragment {
                    it is VideoSubControlLayoutFragment
                }?.also {
                    (it as? VideoSubControlLayoutFragment)?.listener = this
                }
                adapter.findFragment {
                    it is VideoSubControlCameraFragment
                }?.also {
                    (it as? VideoSubControlCameraFragment)?.listener = this
                }
                adapter.findFragment {
                    it is VideoSubControlHighlightFragment
                }?.also {
                    (it as? VideoSubControlHighlightFragment)?.listener = this
                }
                adapter.findFragment {
                    it is VideoSubControlRaceFragment
                }?.also {
                    (it as? VideoSubControlRaceFragment)?.listener = this
                }
            }
        }
    }

    private fun hideControls() {
        // Stops a late hideRunnable or callback from popping the back stack after the fragment has
        // been detached.
        if (isAdded) {
            fragmentManager?.popBackStack()
        }
    }

    private val layoutObserver = Observer<RaceViewingConfiguration> { applyLayoutState(it) }

    private fun applyLayoutState(value: RaceViewingConfiguration) {
        // Example: the first value BASIC equals the initial field, but stateApplied is false, so
        // updateLayout still runs; a repeated BASIC afterwards is ignored.
        if (layoutConfiguration != value || !stateApplied) {
            layoutConfiguration = value
            updateLayout()
            stateApplied = true
        }
    }

    private fun scheduleHide() {
        // No auto-hide while a race is being selected for replay.
        if (replayRaceSelectionMode) return
        // Cancelling first leaves at most one hideRunnable pending.
        cancelHide()
        // isLive == false is also false when the controller is null, so live, paused or missing
        // playback leaves the controls visible.
        if (videoController?.playbackState == VideoController.PlaybackState.PLAYING && videoController?.isLive == false) {
            view?.also {
                it.postDelayed(hideRunnable, 2000)
                hideTimerScheduled = true
            }
        }
    }

    private fun cancelHide() {
        // If the view is already gone, nothing is removed, but the flag is still cleared.
        view?.removeCallbacks(hideRunnable)
        hideTimerScheduled = false
    }

    override fun onControlsChanged() {
        // A pause keeps the controls up; any other state restarts the countdown when it is
        // allowed.
        if (videoController?.playbackState == VideoController.PlaybackState.PAUSED) {
            cancelHide()
        } else {
            scheduleHide()
        }
    }

    override fun onCloseRequested() {
        activity?.finish()
    }

    override fun onTabChanged(
        oldIndex: Int?,
        newIndex: Int,
        oldFragment: Fragment?,
        newFragment: Fragment
    ) {
        // Tab changes before the first layout apply come from setup and leave the timer running.
        if (stateApplied) {
            cancelHide()
        }
    }

    override fun onLayoutSelected(configuration: RaceViewingConfiguration) {
        layoutViewModel.layoutMode.value = configuration
        hideControls()
    }

    override fun onStreamSelected(stream: VideoStream, videoType: VideoType) {
        videoController?.switchStream(stream, videoType)
        hideControls()
    }

    override fun onHighlightSelected(highlightOnDay: VideoController.DayHighlight) {
        // A highlight seeks straight to its start time with no preroll.
        playDay(highlightOnDay.highlight.startTime.toDate(), highlightOnDay.day)
        hideControls()
    }

    override fun onRaceSelected(race: Race, day: RaceDay) {
        // Example: a race starting at 14:00 with a 120000 ms offset gives a default start of
        // 13:58.
        val defaultStart = race.startDateTime.toDate().applyPreroll(day)
        val resumeTime = raceStateStore.getRaceStart(race)
        applyStartTimes(defaultStart, resumeTime, day)
    }

    override fun onWatchRequested(day: RaceDay) {
        // Selecting the day already loaded only closes the controls; another day starts at its
        // replay stream start time, without preroll.
        if (day != videoController?.raceDay) {
            applyStartTimes(day.replayStreams?.startTime, raceStateStore.getStartTime(day), day)
        } else {
            hideControls()
        }
    }

    override fun onUserScroll(fragment: VideoSubControlBaseFragment) {
        cancelHide()
    }

    override fun onDialogResult(requestCode: Int, resultCode: Int) {
        val day = this.raceStartTimes?.day
        // Without stored start times the result is dropped; raceStartTimes is not kept across
        // fragment recreation.
        if (day != null) {
            when (requestCode) {
                // Request code of the begin-or-resume dialog
                314159 -> {
                    handleResumeChoice(resultCode, day)
                }
            }
        }
    }

    /**
     * Both times open the dialog; only one time plays it and hides the controls; with neither time
     * nothing happens and the controls stay open.
     */
    private fun applyStartTimes(defaultStart: Date?, resumeTime: Date?, day: RaceDay) {
        // Stored before the dialog opens, because handleResumeChoice reads the times back from
        // this field.
        raceStartTimes = RaceStartTimes(defaultStart, resumeTime, day)
        if (defaultStart != null) {
            if (resumeTime != null) {
                AlertDialogFragment.show(
                    this,
                    314159,
                    resources.getString(R.string.screens_content_race_video_controls_tab_race_begin_or_resume_title),
                    resources.getString(R.string.screens_content_race_video_controls_tab_race_begin_or_resume_message),
                    resources.getString(R.string.screens_content_race_video_controls_tab_race_begin_or_resume_continue),
                    neutralButtonText = resources.getString(R.string.screens_content_race_video_controls_tab_race_begin_or_resume_beginning)
                )
            } else {
                playDay(defaultStart, day)
                hideControls()
            }
        } else if (resumeTime != null) {
            playDay(resumeTime, day)
            hideControls()
        }
    }

    private fun handleResumeChoice(
        which: Int,
        day: RaceDay
    ) {
        // Any other button or result yields null, so nothing plays and the controls stay open.
        val startDate = when (which) {
            DialogInterface.BUTTON_POSITIVE -> raceStartTimes?.resumeAt
            DialogInterface.BUTTON_NEUTRAL -> raceStartTimes?.beginAt
            else -> null
        }
        if (startDate != null) {
            playDay(startDate, day)
            hideControls()
        }
    }

    private fun playDay(date: Date?, day: RaceDay) {
        // The day is switched and tracked only when it changes, so repeated picks of one day send
        // no further analytics event.
        if (day != videoController?.raceDay) {
            videoController?.setRaceDay(day)
            analytics.trackContent(day.contentfulId, ContentType.RACE_DAY)
        }
        // Seeking happens only on a VideoReplayController; with any other controller only the day
        // changes.
        date?.let { (videoController as? VideoReplayController)?.seekToDate(it) }
    }

    private fun Date?.applyPreroll(day: RaceDay): Date? {
        // Falls back to a two minute offset
        val preroll = day.replayStreams?.raceStartTimeOffsetMillis ?: 120000L
        // A null start stays null, so the caller falls back to the resume time alone.
        return this?.plusMillis(-preroll)
    }

    private fun updateLayout() {
        binding?.tabsContainer?.also { container ->
            container.root.visibility = if (layoutConfiguration.hasData) View.VISIBLE else View.GONE
            if (replayRaceSelectionMode) {
                // Always select the first tab in replay race selection mode
                container.tabs.getTabAt(0)?.select()
                container.fragmentContainer.currentTabIndex = 0
            } else {
                // If the source is null or not found by indexOf, the current tab is kept.
                layoutConfiguration.defaultVideoSource?.also {
                    videoTabsAdapter?.indexOf(it)?.also { index ->
                        container.tabs.getTabAt(index)?.select()
                        container.fragmentContainer.currentTabIndex = index
                    }
                }
            }
        }
        // The portrait container follows the layout's aspect ratio even when the tabs are hidden.
        binding?.tabsContainerPort?.aspectRatio = layoutConfiguration.aspectRatio
    }

    private val hideRunnable = Runnable { hideControls() }

    override fun dispatchKeyEvent(event: KeyEvent) {
        // While the flag is set, each key event restarts the full 2000 ms countdown, keeping the
        // controls up during remote navigation.
        if (hideTimerScheduled) {
            scheduleHide()
        }
    }
}
