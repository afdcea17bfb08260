/*
 * Hosts the race viewing screen. It wraps the inflated race video binding in a focus-toggling
 * frame, lays out a grid of video cells and a data view chosen by the current
 * RaceViewingConfiguration, and attaches the engine's current video controller's players to those
 * cells. Layout mode changes arrive through LiveData observers registered in onResume and pass
 * through applyVideoMode: refreshGrid rebuilds the layout and the bottom configuration view, then
 * refreshAllCells attaches or switches one stream per video type. The primary and following teams
 * are kept distinct by two setters that call each other, and both are saved by abbreviation when
 * the fragment is recreated. Video controller callbacks set the keep-screen-on flag, run a delayed
 * buffering warning, and show error and finished dialogs whose results can finish the activity.
 */
package ui

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.binding.RaceVideoBinding
import app.education.StatView2
import app.teams.TeamsProvider
import app.ui.util.fadeIn
import app.ui.util.fadeOut
import app.ui.util.isTv
import app.ui.util.observeOnce
import app.ui.util.openUrl
import base.BaseFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.Engine
import com.draravel.secondscreen.engine.broadcasterconfigapi.model.BroadcasterConfig
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType
import com.draravel.secondscreen.engine.contentfulapi.model.Team
import com.draravel.secondscreen.engine.contentfulapi.model.teamWithAbbreviation
import com.draravel.secondscreen.engine.controllers.video.VideoController
import com.draravel.secondscreen.engine.controllers.video.VideoPlayer
import com.draravel.secondscreen.engine.controllers.video.VideoStream
import com.draravel.secondscreen.engine.racedatapi.model.RaceStatusState
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial.LargeDialView
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.grid.LegNumberAttachListener
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.grid.RaceViewComponent
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.teamchoosing.FollowingTeamChoosingFlag
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.teamchoosing.TeamChoosingFlag
import com.draravel.secondscreen.ui.screens.content.race.videocontrols.RaceVideoControlsFragment
import dialogs.AlertDialogFragment
import dialogs.DialogResultListener
import app.ui.composables.BackStackFocusListener
import app.ui.composables.FocusToggleFrameLayout
import app.drawer.DrawerFragment
import app.config2.BroadcasterConfigRepository
import app.config2.RemoteConfigSource
import app.prefs.RaceStateStore
import analytics.AnalyticsTracker
import syvator.LayoutViewModel
import syvator.RaceDataViewModel
import syvator.RaceOrderViewModel
import syvator.RaceResultsViewModel
import images.loadImage
import sponsors.SponsorLogos
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Displays the race videos and race data in a grid.
 */
class RaceViewingFragment : BaseFragment(),
    DialogResultListener,
    VideoController.VideoListener,
    RaceDataView,
    LargeDialView.InfoClickListener,
    TeamChoosingFlag.TeamChoosingListener,
    FollowingTeamChoosingFlag.FollowingTeamChoosingListener,
    RaceOrderViewModel.RaceOrderListener,
    RaceViewingConfiguration.Callback {

    // Views
    private var binding: RaceVideoBinding? = null
    /**
     * Created once per fragment instance and outlives view recreation, so onCreateView clears its
     * old children before adding the new binding root. Its first access needs a context, which
     * onAttach provides when it hands this frame to the back stack listener.
     */
    private val gridView: FocusToggleFrameLayout by lazy {
        FocusToggleFrameLayout(requireContext())
    }

    // CONFIGURATION
    private val teamsStore: TeamsProvider by inject()
    private val raceDataStore: RaceStateStore by inject()
    private val engineProvider: Engine by inject()
    private val engine: Engine
        get() = engineProvider
    private val configRepository: RemoteConfigSource by inject()
    private val teamRepository: BroadcasterConfigRepository by inject()
    private val tracker: AnalyticsTracker by inject()

    /**
     * The controller is read from the engine on first access and cached for the fragment's
     * lifetime. A null result is cached as well, so a controller the engine gets later is never
     * picked up here; that is why onCreate asks the engine directly.
     */
    private val videoPlayer by lazy { engine.getCurrentController() }

    // ViewModels
    private val videoControlsViewModel: LayoutViewModel by activityViewModel()
    /**
     * These view models are scoped to the activity, so the same instances and their values survive
     * this fragment being recreated.
     */
    private val teamModeViewModel: RaceOrderViewModel by activityViewModel()
    private val videoViewModel: RaceDataViewModel by activityViewModel()
    private val resultsViewModel: RaceResultsViewModel by activityViewModel()

    // layout state
    private var selectedTeam: Team? = null
    private var followingTeam: Team? = null
    /**
     * Starts as the empty configuration view so team and mode callbacks that arrive before the
     * first refreshGrid still have a target; swapGridContent replaces it.
     */
    private var gridContent: RaceViewingConfiguration.ConfigurationView =
        RaceViewingConfiguration.ConfigurationView.EmptyConfigurationView.instance
    private var videoMode: RaceViewingConfiguration = RaceViewingConfiguration.BASIC
    /**
     * Forces the first applyVideoMode to render even when the incoming state equals the BASIC
     * default.
     */
    private var hasRenderedVideo: Boolean = false
    /**
     * Set by refreshAllCells while no activity is attached, and consumed at the end of
     * onViewCreated.
     */
    private var pendingVideoRefresh: Boolean = false
    /**
     * Set only when the user accepts the buffering warning. It then suppresses every later warning
     * for this fragment instance, since nothing here resets it.
     */
    private var bufferingDismissed: Boolean = false
    private var allTeams = emptyList<Team>()
    /**
     * Kept as one field so cancelBufferingWarning can remove exactly the instance that was posted.
     */
    private val bufferingWarningRunnable = Runnable { showBufferingWarning() }
    private var backStackListener: BackStackFocusListener? = null

    /**
     * The team the user is currently viewing.
     */
    private fun setSelectedTeam(newTeam: Team?) {
        // When the new primary team has the following team's id, the two swap places. Example:
        // selected A, following B, user picks B. Then selected becomes B and setFollowingTeam(A)
        // runs; A's id differs from B, so the recursion stops there.
        if (selectedTeam != newTeam) {
            val old = selectedTeam
            selectedTeam = newTeam
            binding?.grid?.team = newTeam
            gridContent.onTeamChanged(newTeam)
            if (newTeam?.contentfulId == followingTeam?.contentfulId &&
                followingTeam?.contentfulId != old?.contentfulId
            ) {
                setFollowingTeam(old)
            }
        }
    }

    /**
     * The second team the user is currently viewing.
     */
    private fun setFollowingTeam(newTeam: Team?) {
        // Mirror of setSelectedTeam. If the new following team collides by id with the primary
        // team, the primary team takes the old following team, and the same id check ends the
        // recursion after one step.
        if (followingTeam != newTeam) {
            val old = followingTeam
            followingTeam = newTeam
            gridContent.onSecondTeamChanged(newTeam)
            if (newTeam?.contentfulId == selectedTeam?.contentfulId &&
                selectedTeam?.contentfulId != old?.contentfulId
            ) {
                setSelectedTeam(old)
            }
        }
    }

    // Listeners
    private val videoStateObserver = Observer<RaceViewingConfiguration> { applyVideoMode(it) }

    // Extra lifecycle
    override fun onAttach(context: Context) {
        // The keep-screen-on flag is synced to the player's current state here, because state
        // changes that happened before this fragment listened are never delivered to it.
        super.onAttach(context)
        // Immediately update video state to match the current state
        videoPlayer?.let { onPlaybackStateChanged(it.playbackState) }
        // The listener is tied to the attach lifetime: it is registered on this fragment manager
        // now and removed by the same instance in onDetach.
        backStackListener = BackStackFocusListener(this, gridView).also {
            fragmentManager?.addOnBackStackChangedListener(it)
        }
    }

    override fun onDetach() {
        backStackListener?.let { fragmentManager?.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation only the primary team is restored, by matching a team's abbreviation
        // against the stored raceId. The following team stays null until refreshGrid picks one in
        // split screen.
        if (savedInstanceState == null) {
            // Initialize the selected team from the stored abbreviation
            setSelectedTeam(teamsStore.teams?.firstOrNull { it.abbreviation == raceDataStore.raceId })
        } else {
            // On re-creation, we need to restore the selected and following teams
            setSelectedTeam(teamsStore.teams?.firstOrNull { it.abbreviation == savedInstanceState.getString(STATE_SELECTED_TEAM) })
            setFollowingTeam(teamsStore.teams?.firstOrNull { it.abbreviation == savedInstanceState.getString(STATE_FOLLOWING_TEAM) })
        }
        // The engine is asked directly instead of through the cached field. With no controller the
        // finished dialog is shown, and any result of that dialog finishes the activity.
        if (engine.getCurrentController() == null) {
            showVideoFinishedDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        // Both listeners are added here and removed in onPause. Buffering transitions during the
        // pause were therefore not received, so any type that is already buffering restarts the
        // warning timer before playback resumes.
        teamModeViewModel.addListener(this)
        videoPlayer?.let {
            it.addListener(this)
            if (VideoController.VideoType.values().any(it::isBuffering)) scheduleBufferingWarning()
            it.play()
        }
        // observeOnce drops an earlier registration of the same observer before observing, and
        // later layoutMode and mode changes are applied through these observers.
        videoControlsViewModel.layoutMode.observeOnce(this, videoStateObserver)
        teamModeViewModel.mode.observeOnce(this, Observer<SelectionMode> {
            binding?.grid?.teamMode = it
            this.gridContent.onTeamModeChanged(it)
        })
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the root is added to gridView by hand, filling
        // it in both directions.
        binding = RaceVideoBinding.inflate(inflater, container, false)
        gridView.removeAllViews()
        gridView.addView(binding?.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return gridView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.grid?.videoClickListener = this
        binding?.grid?.educationListener = this
        binding?.grid?.infoClickedListener = this
        binding?.grid?.teamChoosingFlagListener = this
        binding?.grid?.team = selectedTeam
        // The double bang requires the activity-scoped mode LiveData to already hold a value;
        // otherwise this line throws.
        binding?.grid?.teamMode = teamModeViewModel.mode.value!!
        // Show the first sponsor's logo on the video
        configRepository.getRemoteConfig()?.sponsors?.firstOrNull()?.logo?.let { logo ->
            binding?.videoSponsorLogo?.let { loadImage(it, logo) }
        }


        // Only when isTablet is true, and only when the player knows its race day and a
        // broadcaster config exists for that day, is the broadcaster branding shown.
        if (isTablet) {
            val currentDay = videoPlayer?.raceDay
            if (currentDay != null) {
                val broadcasterConfig = raceDataRepository.getBroadcasterConfigForDay(currentDay)

                if (broadcasterConfig != null) {
                    val hasBroadcaster = showBroadcasterInfo(broadcasterConfig)

                    binding?.broadcasterLogoContainer?.setOnClickListener {
                        broadcasterConfig.broadcasterUrl?.let { url ->
                            context?.openUrl(url)
                        }
                    }

                    // When showBroadcasterInfo reports no broadcaster, the flipper only holds the
                    // default logo. post queues the stop on the view's message queue so it runs
                    // after the current work.
                    if (!hasBroadcaster) {
                        //Stop flipper if it only contains the DraraVel logo with no label
                        binding?.videoViewFlipper?.let { flipper ->
                            flipper.post {
                                flipper.stopFlipping()
                            }
                        }
                    }

                }
            }
        }


        val sponsorLogo = binding?.videoSponsorLogo
        val debugContainer = binding?.videoDebugContainer
        if (sponsorLogo != null && debugContainer != null) {
            // Both views are needed for binding; if either one is missing from the layout, this
            // step is skipped.
            SponsorLogos.bind(sponsorLogo, debugContainer)
        }
        // In a replay of a live race, the controls are reopened for the MAIN video in update mode
        // if they were visible. The visibility is read before it is reset to false below, so this
        // order matters.
        if (engine.isReplay() && raceDataStore.isLive()) {
            if (videoControlsViewModel.visible.value!!) {
                showVideoControls(VideoController.VideoType.MAIN, true)
            }
        }
        videoControlsViewModel.setVisible(false)
        // refreshAllCells defers itself while the fragment has no activity. The deferred refresh
        // runs once it is attached again and its view exists, on a grid laid out anew.
        if (pendingVideoRefresh) {
            pendingVideoRefresh = false
            refreshGrid()
            refreshAllCells()
        }
    }

    /**
     * Returns true when a logo URL or a name is applied, which happens only when the player has
     * streams. With a logo URL it returns true as soon as the load starts, before the image
     * arrives. The indicator depends only on broadcasterUrl, whatever the stream state.
     */
    private fun showBroadcasterInfo(broadcasterConfig: BroadcasterConfig): Boolean {
        // Starts from the DraraVel-logo-only state. The branches below switch to the broadcaster
        // only when the player has video.
        binding?.broadcasterLogoContainer?.isVisible = false
        binding?.draravelLogo?.isVisible = true


        var broadcasterSet = false

        // A null player or null stream list compares unequal to true, so it counts as having no
        // video.
        if (videoPlayer?.streams?.isNotEmpty() == true) {
            val broadcasterLogoUrl = broadcasterConfig.broadcasterLogoUrl
            val name = broadcasterConfig.broadcasterName
            when {
                // A logo URL takes precedence; the name label is used only when there is no logo
                // URL.
                broadcasterLogoUrl != null -> {
                    binding?.broadcasterLogo?.isVisible = true
                    binding?.broadcasterNameLabel?.isVisible = false
                    binding?.broadcasterLogoContainer?.isVisible = true
                    // Kept transparent until Glide delivers the image. If loading fails, the
                    // container stays invisible and the DraraVel logo remains.
                    binding?.broadcasterLogoContainer?.alpha = 0f
                    binding?.broadcasterLogo?.let {
                        Glide.with(this).load(broadcasterLogoUrl).listener(object :
                            RequestListener<Drawable> {


                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning false leaves Glide's normal failure handling in place
                                // on the target. The container stays at alpha zero, so the default
                                // logo keeps showing.
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                // The default logo is faded out and set to gone only in the fade
                                // callback, so the two logos cross-fade instead of leaving a blank
                                // frame.
                                binding?.broadcasterLogoContainer?.fadeIn()
                                binding?.draravelLogo?.fadeOut(callback = {
                                    binding?.draravelLogo?.isVisible = false
                                })

                                // Returning false lets Glide deliver the drawable to the target
                                // image view as usual.
                                return false
                            }
                        }).into(it)
                    }
                    broadcasterSet = true
                }


                name != null -> {
                    binding?.broadcasterLogo?.isVisible = false
                    binding?.broadcasterNameLabel?.isVisible = true
                    binding?.broadcasterLogoContainer?.isVisible = true
                    binding?.draravelLogo?.isVisible = false
                    binding?.broadcasterNameLabel?.text = name
                    broadcasterSet = true
                }
            }
        }

        // INVISIBLE keeps the indicator's layout space. It becomes visible only when a broadcaster
        // URL exists for the click handler to open.
        binding?.broadcasterIndicator?.visibility = View.INVISIBLE
        if (broadcasterConfig.broadcasterUrl != null) {
            binding?.broadcasterIndicator?.isVisible = true
        }

        return broadcasterSet
    }

    override fun onPause() {
        super.onPause()
        teamModeViewModel.removeListener(this)
        videoPlayer?.let {
            it.removeListener(this)
            it.pause()
        }
        // The view still exists during onPause, so removing the callback here stops a warning from
        // firing while the screen is not in front.
        cancelBufferingWarning() // Stop displaying the warning
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Every later binding access uses safe calls, so view-related callbacks that arrive
        // between onDestroyView and the next onCreateView do nothing.
        binding = null // Basic view memory management
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only abbreviations are saved. onCreate resolves them against teamsStore.teams, so a team
        // missing from the store on restore comes back as null.
        outState.putString(STATE_SELECTED_TEAM, selectedTeam?.abbreviation)
        outState.putString(STATE_FOLLOWING_TEAM, followingTeam?.abbreviation)
    }

    /**
     * IDLE and PAUSED let the screen sleep and PLAYING keeps it on. Every other state leaves the
     * flag as it was; for example, buffering during playback keeps the screen awake.
     */
    override fun onPlaybackStateChanged(videoState: VideoController.PlaybackState) {
        when (videoState) {
            VideoController.PlaybackState.IDLE ,
            VideoController.PlaybackState.PAUSED -> {
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
            VideoController.PlaybackState.PLAYING -> {
                activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
            else -> {
                // Do Nothing
            }
        }
    }

    /**
     * Show a dialog alerting the user that the video has finished, ask them to exit.
     */
    override fun onRaceDayEnded() = showVideoFinishedDialog()

    /**
     * The dialog's only button is the exit button, and onDialogResult finishes the activity for
     * every result of this request code.
     */
    private fun showVideoFinishedDialog() {
        AlertDialogFragment.show(
            this@RaceViewingFragment, DIALOG_VIDEO_FINISHED_EXIT,
            getString(R.string.screens_content_race_video_finished_title),
            getString(R.string.screens_content_race_video_finished_message), null,
            getString(R.string.screens_content_race_video_controls_exit_race_button_title)
        )
    }

    /**
     * The fragment is added on top of the grid and pushed on the back stack, so back removes it
     * with the fade-out animation.
     */
    override fun onInfoClicked() {
        fragmentManager?.beginTransaction()
            ?.setCustomAnimations(R.anim.fade_in, 0, 0, R.anim.fade_out)
            ?.add(R.id.fragment_container, AspectRatioFragment())
            ?.addToBackStack("tutorial")
            ?.commit()
    }

    /**
     * Dispatch by request code. Video finished always finishes the activity. Video error finishes
     * only on the negative button. Buffering warning finishes on the negative button and
     * suppresses future warnings on the positive one. Any other result is ignored.
     */
    override fun onDialogResult(requestCode: Int, result: Int) {
        when (requestCode) {
            DIALOG_VIDEO_FINISHED_EXIT -> activity?.finish()
            DIALOG_VIDEO_ERROR -> {
                if (result == DialogInterface.BUTTON_NEGATIVE) {
                    activity?.finish()
                }
            }
            DIALOG_BUFFERING_WARNING -> {
                when (result) {
                    DialogInterface.BUTTON_NEGATIVE -> {
                        activity?.finish()
                    }

                    DialogInterface.BUTTON_POSITIVE -> {
                        bufferingDismissed = true
                    }
                }
            }
        }
    }

    /**
     * Overload from the race order listener; the mode argument is not used and only isPrimary
     * picks the setter.
     */
    override fun onTeamSelected(newTeam: Team?, mode: SelectionMode, isPrimary: Boolean) {
        if (isPrimary) {
            setSelectedTeam(newTeam)
        } else {
            setFollowingTeam(newTeam)
        }
    }

    /**
     * Overload from the following-flag listener with a non-null team; it routes to the same
     * setters, so the swap rules apply.
     */
    override fun onTeamSelected(selected: Team, primary: Boolean) {
        if (primary) {
            setSelectedTeam(selected)
        } else {
            setFollowingTeam(selected)
        }
    }

    /**
     * Opens team selection for the given slot, passing the abbreviation that slot currently holds.
     */
    override fun onTeamChosen(isPrimary: Boolean, abbreviation: String?) {
        fragmentManager?.let { TeamSelectFragment.show(it, isPrimary, abbreviation) }
    }

    override fun onVideoClick(videoType: VideoController.VideoType) {
        showVideoControls(videoType, false)
    }

    /**
     * Example with teams [A,B,C], selected D and following A. D is missing, so setSelectedTeam(A)
     * runs. A matches following, so following becomes D. D is also missing, so following gets
     * pickAlternateTeam(A) in split screen and null otherwise. An empty list falls back to the
     * store's teams.
     */
    override fun onTeamsUpdated(teams: List<Team>) {
        this.allTeams = teams.ifEmpty { teamsStore.teams ?: emptyList() }
        val previousTeam = this.selectedTeam
        if (previousTeam == null || this.allTeams.teamWithAbbreviation(previousTeam.abbreviation) == null) {
            this.setSelectedTeam(this.allTeams.firstOrNull())
        }
        val following = this.followingTeam
        if (following != null) {
            if (this.allTeams.teamWithAbbreviation(following.abbreviation) == null) {
                // A following team that no longer exists is replaced only in split screen. It is
                // passed the current selection. Otherwise it is cleared.
                this.setFollowingTeam(
                    if (videoMode.isSplitScreen) teamModeViewModel.pickAlternateTeam(
                        this.selectedTeam
                    ) else null
                )
            }
        }
    }

    /**
     * The error is tracked before the dialog is shown, so it is recorded even if the dialog cannot
     * be displayed.
     */
    override fun onError(error: Throwable, videoType: VideoController.VideoType) {
        this.tracker.trackError(error, "Error fetching video stream")
        AlertDialogFragment.showError(
            this, DIALOG_VIDEO_ERROR,
            R.string.screens_content_race_video_error_title,
            R.string.screens_content_race_video_error_message,
            error, null, getString(R.string.screens_content_race_video_controls_exit_race_button_title), null
        )
    }

    /**
     * A changed stream list can change both the current and the preferred stream of every type, so
     * all cells are resolved again.
     */
    override fun onStreamsChanged() {
        this.refreshAllCells()
    }

    /**
     * Only a factory is passed on. The StatView2 is built later with whatever context the drawer
     * supplies.
     */
    override fun onDataUpdated(key: RaceDataType.DataKey, value: String?) {
        bindDataView(key) {
            StatView2(it).apply { bindStat(key, value) }
        }
    }

    /**
     * Bind the education item to the education drawer and open the drawer.
     */
    override fun bindDataView(key: RaceDataType.DataKey, itemGen: (Context) -> View) {
        // The entry is published on the activity-scoped view model before the drawer is shown, so
        // it is already set when the drawer content opens.
        educationViewModel.items.value = RaceDataViewModel.DataViewEntry(key, itemGen)
        fragmentManager?.let { DrawerFragment.show(it, EducationFragment(), "education") }
    }

    /**
     * Any type that starts buffering restarts the timer. The warning is cancelled and dismissed
     * only when no type buffers. Example: MAIN and one other type are both buffering and MAIN
     * recovers; one type still buffers, so the timer keeps running.
     */
    override fun onBufferingChanged(isBuffering: Boolean, type: VideoController.VideoType) {
        if (isBuffering) {
            scheduleBufferingWarning()
        } else {
            // With no player the comparison is false, so nothing is cancelled.
            if (videoPlayer?.let { p -> VideoController.VideoType.values().none(p::isBuffering) } == true) {
                cancelBufferingWarning()
                AlertDialogFragment.dismiss(this, DIALOG_BUFFERING_WARNING)
            }
        }
    }

    // The cells keep their frames when a player leaves or its overlay toggles.
    override fun onPlayerDetached(player: VideoPlayer, videoType: VideoController.VideoType) = Unit

    override fun onOverlayVisibilityChanged(visible: Boolean, videoType: VideoController.VideoType) = Unit

    // The live controller announces its new player as attached: it goes in its cell as a ready one does.
    override fun onPlayerAttached(player: VideoPlayer, videoType: VideoController.VideoType) = onPlayerReady(player, videoType)

    /**
     * The parameter shadows the field, so the controller is read through this. A player is
     * attached only when a controller exists and the current layout has a video cell for this
     * type.
     */
    override fun onPlayerReady(videoPlayer: VideoPlayer, type: VideoController.VideoType) {
        // Bind to the given grid space based on the video type
        val controller = this.videoPlayer
        val cell = binding?.grid?.findCell(RaceViewComponent.ComponentType.Video(type))
        val content = cell?.content
        if (controller != null && content is LegNumberAttachListener.ComponentContent.VideoContent) {
            videoPlayer.attach(content.frameLayout, type, controller)
        }
    }

    /**
     * Update the view to reflect the state.
     */
    private fun applyVideoMode(state: RaceViewingConfiguration) {
        // The grid is rebuilt only when the configuration actually changes, or on the first call
        // after creation.
        if (videoMode != state || !hasRenderedVideo) {
            videoMode = state
            refreshGrid()
            // With no streams yet, the grid exists but its cells stay empty until onStreamsChanged
            // calls refreshAllCells.
            if (videoPlayer?.streams.isNullOrEmpty()) {
                // Nothing to do right now! wait for video states to come in
            } else {
                refreshAllCells()
            }
            hasRenderedVideo = true
        }
    }

    private fun refreshGrid() {
        // A following team is picked before the layout is built, so createView below receives both
        // teams in split screen.
        if (followingTeam == null && videoMode.isSplitScreen) {
            setFollowingTeam(teamModeViewModel.pickAlternateTeam(selectedTeam))
        }
        // videoUnits is passed as the column count and dataColumns as the row count.
        binding?.grid?.layoutItems(
            columns = videoMode.videoUnits,
            rows = videoMode.dataColumns,
            data = videoMode.gridItems
        )
        binding?.bottomComponent?.aspectRatio = videoMode.defaultAspectRatio
        // Without a context the old configuration view stays in place, while the view model keys
        // below are still updated.
        context?.let {
            swapGridContent(
                videoMode.createView(
                    it, this, selectedTeam, followingTeam, teamModeViewModel.mode.value!!
                )
            )
        }
        // The race order view model takes its data key, ranking key and time ordering from the new
        // configuration, so rankings follow the chosen layout.
        teamModeViewModel.dataKeyChooser = videoMode.raceTimeSource
        teamModeViewModel.orderKeyChooser = videoMode.rankSource
        teamModeViewModel.orderByTime = videoMode.primary
    }

    private fun swapGridContent(content: RaceViewingConfiguration.ConfigurationView) {
        // The old view is removed before the reference changes; a configuration without a view
        // adds nothing.
        gridContent.view?.let { binding?.bottomComponent?.removeView(it) }
        this.gridContent = content
        content.view?.let { binding?.bottomComponent?.addView(it, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT) }
    }

    /**
     * Updates a video cell in the grid.
     */
    private fun updateGridCell(stream: VideoStream?, type: VideoController.VideoType) {
        // Without a controller no cell is touched. A type whose cell is absent from the current
        // layout has its player removed. Example: a layout with only a MAIN cell removes the
        // players of every other type.
        val controller = videoPlayer ?: return
        val cell = binding?.grid?.findCell(RaceViewComponent.ComponentType.Video(type))
        val content = cell?.content
        if (cell != null && content is LegNumberAttachListener.ComponentContent.VideoContent) {
            if (stream != null) {
                val container = content.frameLayout
                // The container is cleared first so no view from a previous player stays behind in
                // the cell.
                container.removeAllViews()
                val oldStream = controller.streamFor(type)
                val player = controller.playerFor(type)
                // If the same stream id already plays with a live player, that player is moved
                // into the new container instead of restarting the stream; otherwise the
                // controller switches to the new stream.
                if (oldStream != null && oldStream.streamId == stream.streamId && player != null) {
                    player.attach(container, type, controller)
                } else {
                    controller.switchStream(stream, type)
                }
            } else {
                // No stream for this type: the player is released and the cell shows its no-camera
                // state.
                controller.removePlayer(type)
                cell.updateNoCameraState()
            }
        } else {
            controller.removePlayer(type)
        }
    }

    private fun refreshAllCells() {
        // Without an activity the refresh is deferred through pendingVideoRefresh rather than
        // dropped.
        if (activity == null) {
            pendingVideoRefresh = true
        } else {
            for (type in VideoController.VideoType.values()) {
                // The stream that is already playing for a type wins; the controller's preferred
                // stream is used only when none plays.
                var streamToPlay = videoPlayer?.streamFor(type)
                if (streamToPlay == null) {
                    streamToPlay = videoPlayer?.preferredStream(type)
                }
                updateGridCell(streamToPlay, type)
            }
        }
    }



    /**
     * Does nothing on TV. Otherwise scores are wrapped as TeamScore, the race is matched by
     * raceStatus raceId within the race day, and the result is published before the drawer opens.
     */
    override fun showRaceResults(
        results: List<Pair<Team, Double?>>,
        dataKey: RaceDataType.DataKey,
        raceStatus: RaceStatusState?
    ) {
        context?.let {
            if (!it.isTv()) {
                val teamScores = results.map { RaceResultsViewModel.TeamScore(it.first, it.second) }
                val result = RaceResultsViewModel.RaceResult(
                    videoPlayer?.raceEvent,
                    videoPlayer?.raceDay?.races?.firstOrNull { it.raceId == raceStatus?.raceId },
                    teamScores,
                    dataKey
                )
                resultsViewModel.results.value = result
                fragmentManager?.let { DrawerFragment.show(it, RaceResultsFragment(), "results") }

                showNextRaceDialog()
            }
        }
    }

    private fun scheduleBufferingWarning() {
        // Cancelling first keeps at most one warning pending, so each call restarts the countdown.
        cancelBufferingWarning()
        if (isAdded) {
            // Without a configured limit no warning is ever scheduled. Example: a limit of 20
            // posts the runnable 20 × 1000 = 20000 ms later.
            val limitSeconds = configRepository.getRemoteConfig()?.bufferingTimeLimitSeconds?.toLong()
            if (limitSeconds != null) {
                view?.postDelayed(bufferingWarningRunnable, limitSeconds * 1000L)
            }
        }
    }

    private fun cancelBufferingWarning() {
        view?.removeCallbacks(bufferingWarningRunnable)
    }

    private fun showBufferingWarning() {
        // Three guards: the fragment must be added, the dialog must not already be showing, and
        // the user must not have accepted an earlier warning.
        if (isAdded && !AlertDialogFragment.isShowing(this, DIALOG_BUFFERING_WARNING) && !bufferingDismissed) {
            AlertDialogFragment.show(
                this, DIALOG_BUFFERING_WARNING,
                getString(R.string.screens_content_race_buffering_warning_title),
                getString(R.string.screens_content_race_buffering_warning_message),
                getString(R.string.common_continue_button),
                getString(R.string.screens_content_race_video_controls_exit_race_button_title)
            )
        }
    }

    private fun showVideoControls(
        type: VideoController.VideoType,
        update: Boolean
    ) {
        // The update flag reaches the controls fragment through newInstance. This fragment's own
        // tag names the back stack entry.
        fragmentManager?.beginTransaction()
            ?.setCustomAnimations(R.anim.fade_in, 0, 0, R.anim.fade_out)
            ?.add(
                R.id.fragment_container,
                RaceVideoControlsFragment.newInstance(type, update)
            )
            ?.addToBackStack(tag)
            ?.commit()
    }

    /**
     * Shows no dialog itself. Without an event or a race day it returns at once; otherwise it only
     * marks the event as watched.
     */
    private fun showNextRaceDialog() {
        val event = videoPlayer?.raceEvent ?: return
        val day = videoPlayer?.raceDay ?: return
        // Only on the last race day
        if (event.isLastRaceDay(day)) {
            // The replay delay is added to the day's start. Example: a delay of 3 checks
            // isLastRace at start plus three hours, and toInt truncates any fraction.
            raceDataRepository.getBroadcasterConfigForDay(day)?.replayDelayHours?.let {
                val currentDateTime = day.startDateTime.plusHours(it.toInt())
                // The last race of the day has ended
                if (day.isLastRace(currentDateTime)) {
                    raceDataStore.markWatched(event)
                }
            }
        }
    }

    /**
     * Another name for the same injected broadcaster config repository used elsewhere in this
     * class.
     */
    private val raceDataRepository: BroadcasterConfigRepository
        get() = teamRepository

    /**
     * Another name for videoViewModel, the activity-scoped race data view model.
     */
    private val educationViewModel get() = videoViewModel

    companion object {
        /**
         * Distinct request codes let onDialogResult tell the three dialogs apart.
         */
        private const val DIALOG_VIDEO_FINISHED_EXIT = 246810
        private const val DIALOG_VIDEO_ERROR = 951413
        private const val DIALOG_BUFFERING_WARNING = 314159

        /**
         * Bundle keys for the two team abbreviations written in onSaveInstanceState and read back
         * in onCreate.
         */
        private const val STATE_SELECTED_TEAM = "team_1_abbreviation"
        private const val STATE_FOLLOWING_TEAM = "team_2_abbreviation"
    }
}
