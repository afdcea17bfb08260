/*
 * Shows race events as a vertically snapping list grouped into seasons, with a page indicator for
 * the current season, a sponsor banner clock and a scroll-down hint. Each resume, swipe or child
 * resume asks the shared overview view model to load, and stateObserver turns the result into
 * adapter data, season pages and a first scroll position. pendingReset stays false until the first
 * successful load after onCreate, and only that load picks a default or pending post-load event
 * and scrolls to it. Scrolling then keeps selectedEvent, selectedSeason and the page indicator in
 * step with the item at the centre of the free area.
 */
package app.home

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.binding.RaceEventCellBinding
import app.binding.RaceListBinding
import app.config2.RemoteConfigSource
import app.content.VisibilityAwareFragment
import dialogs.AlertDialogFragment
import dialogs.DialogResultListener
import networktime.TimeProvider
import app.race.viewmodel.RaceDrawableViewModel
import app.race.viewmodel.RaceOverviewViewModel
import app.result.RolexBannerModeResolver
import app.result.oppositeLength
import app.result.indexOfFirstOrNull
import app.result.indexOfLastOrNull
import app.season.SeasonGrouper
import app.state.LoadState
import app.state.LoadState.Failure
import app.state.LoadState.Loading
import app.state.LoadState.Success
import app.ui.util.fadeIn
import app.ui.util.fadeOut
import app.ui.util.indexOfNearestEvent
import app.ui.util.isTv
import app.ui.util.navigateWithDirections
import app.ui.util.nextUpcomingEvent
import app.ui.util.observeOnce
import app.ui.util.openUrl
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDay
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent
import com.draravel.secondscreen.engine.contentfulapi.model.RaceSeason
import com.draravel.secondscreen.ui.components.views.RolexBannerView
import com.draravel.secondscreen.ui.screens.content.ContentDirections
import com.draravel.secondscreen.ui.screens.content.race.RaceListAdapter
import org.joda.time.DateTime
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class RaceListFragment : VisibilityAwareFragment(),
    DialogResultListener,
    RaceEventCallbacks
{
    companion object {
        /**
         * Dialog id for the load error dialog; onDialogResult reloads only for this id.
         */
        private const val DIALOG_RACE_LIST_ERROR = 15203
    }

    // An action to run on a given event once a load has delivered it, matched against
    // RaceEvent.contentfulId.
    data class PostLoadEvent(
        val eventId: String,
        val action: Action
    )
    {
        enum class Action {
            BUY_TICKET,
            VIEW_RACE
        }
    }

    private lateinit var binding: RaceListBinding
    private val remoteConfigProvider by inject<RemoteConfigSource>()
    private val scheduleRepo: SeasonGrouper by inject()
    private val raceListViewModel: RaceOverviewViewModel by sharedViewModel()
    private val bannerViewModel: RaceDrawableViewModel by sharedViewModel()
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: RaceListAdapter

    // False until the first successful load; once true, later Loading states show no spinner,
    // later successes keep the scroll position, and onResume fades the contents back in itself.
    private var pendingReset = false
    // Saved from the layout manager in onPause and restored in the next onResume.
    private var savedScrollState: Parcelable? = null
    private var isScrolling = false
    private var postLoadEvent: PostLoadEvent? = null

    private var selectedEvent: RaceEvent? = null
    private var selectedSeason: RaceSeason? = null
    // Copy of the last loaded events, also read by onEventBound to work out which event is next.
    private var raceEvents = mutableListOf<RaceEvent>()
    private var seasons = mutableListOf<RaceSeason>()

    override fun onCreate(savedInstanceState: Bundle?) {
        pendingReset = false
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RaceListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing remote config counts as a disabled banner, which also makes bannerHeight 0.
        val rolexBannerEnabled = remoteConfigProvider.getRemoteConfig()?.isRolexBannerEnabled ?: false
        banner.bannerEnabled = rolexBannerEnabled
        setupRecyclerView()
        binding.swipeRefreshWrapper.setOnRefreshListener {
            // If a load is already running, the spinner the gesture just showed is cancelled;
            // otherwise it stays on until onStopped clears it.
            if (raceListViewModel.state.value is Loading) {
                binding.swipeRefreshWrapper.isRefreshing = false
            } else {
                refreshData()
                binding.swipeRefreshWrapper.isRefreshing = true
            }
        }
        binding.swipeRefreshWrapper.setColorSchemeResources(
            R.color.deepOceanBlue, R.color.evergreen, R.color.newWaveBlue)
        binding.swipeRefreshWrapper.post {
            binding.swipeRefreshWrapper.setProgressViewOffset(false, 0, computeTopInset())
        }
        binding.scrollDownIndicator.visibility = if (context?.isTv() == true) View.INVISIBLE else View.VISIBLE
        banner.addOnLayoutChangeListener { bannerView, _, _, _, _, _, _, _, _ ->
            // Keeps the scroll indicator aligned with the scaled banner clock
            val value = TypedValue()
            resources.getValue(R.dimen.rolex_clock_scale, value, true)
            val scale = value.float
            // For example, a scale of 0.8 and a banner 200 px tall move the indicator down by 40
            // px.
            binding.scrollDownIndicator.translationY = ((1.0 - scale) * bannerView.height).toFloat()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshData()
        savedScrollState?.let { state ->
            binding.contents.layoutManager?.onRestoreInstanceState(state)
        }
        selectedSeason?.let(::showSeasonPages)
        raceListViewModel.state.observeOnce(this, stateObserver)
        // Contents start hidden; on the first load they are revealed by onStopped, and after it by
        // the posted fade-in below.
        binding.contents.alpha = 0.0f
        binding.pageIndicator.alpha = 0.0f
        if (pendingReset) {
            Handler().post {
                binding.contents.fadeIn()
                binding.pageIndicator.fadeIn()
            }
        }
        banner.startTicking()
    }

    override fun onPause() {
        super.onPause()
        savedScrollState = binding.contents.layoutManager?.onSaveInstanceState()
        banner.stopTicking()
    }
    
    private fun findPostLoadEvent(raceEvents: List<RaceEvent>): RaceEvent? {
        // Null when nothing is pending or no loaded event has the pending id.
        val postLoadEvent = postLoadEvent ?: return null
        return raceEvents.firstOrNull { event ->
            event.contentfulId == postLoadEvent.eventId
        }
    }
    
    // Read only by a success that arrives while pendingReset is still false, and cleared by
    // scrollToEvent after it runs.
    fun setPendingPostLoadEvent(postLoadEvent: PostLoadEvent) {
        this.postLoadEvent = postLoadEvent
    }

    override fun onDialogResult(dialogId: Int, result: Int) {
        if (dialogId == DIALOG_RACE_LIST_ERROR) {
            // Any result from the error dialog retries, going straight to loadData without the
            // Loading check in refreshData.
            raceListViewModel.loadData()
        }
    }

    override fun notifyChildPaused() {
        super.notifyChildPaused()
        // Paired with notifyChildResumed, which reloads once and then restarts the view model's
        // refreshing.
        raceListViewModel.stopRefreshing()
    }

    override fun notifyChildResumed() {
        super.notifyChildResumed()
        refreshData()
        raceListViewModel.startRefreshing()
    }

    // Ends every load, successful or failed: hides the spinner, reveals the list, stops swipe
    // refresh and recomputes the scroll hint.
    override fun onStopped() {
        super.onStopped()
        binding.racesSpinner.visibility = View.GONE
        binding.pageIndicator.fadeIn()
        binding.contents.fadeIn()
        refreshScrollIndicator()
        binding.swipeRefreshWrapper.isRefreshing = false
    }

    private fun refreshData() {
        // Skips the request while one is in flight so overlapping triggers start only one load.
        if (raceListViewModel.state.value !is Loading) {
            raceListViewModel.loadData()
        }
    }

    private val stateObserver = Observer<LoadState<Void, RaceEventsData?>> { state ->
        when (state) {
            is Loading -> {
                if (!pendingReset) {
                    binding.racesSpinner.visibility = View.VISIBLE
                    // Only the first load shows the full-screen spinner; later reloads rely on the
                    // swipe refresh spinner.
                    onStarted()
                }
            }

            is Success -> {
                onStopped()
                state.response?.let { response ->
                    raceEvents.clear()
                    raceEvents.addAll(response.events)
                    val nextEvent = raceEvents.nextUpcomingEvent()
                    // The banner mode and the adapter's highlighted event both come from the whole
                    // event list, not from one season.
                    banner.mode = RolexBannerModeResolver().resolve(raceEvents)
                    adapter.setSelectedEvent(nextEvent)
                    seasons.clear()
                    seasons.addAll(scheduleRepo.groupBySeason(response.events))
                    adapter.setData(seasons, response.partners)
                    if (!pendingReset) {
                        val postLoadRaceEvent = findPostLoadEvent(response.events)
                        // A pending post-load event wins over the computed default.
                        val defaultEvent = postLoadRaceEvent ?: findDefaultEvent(response.events)

                        defaultEvent?.let { event ->
                            val index = adapter.findPosition(event)
                            selectedEvent = event
                            // Events in no season leave the previous season and page count in
                            // place.
                            applySeason(seasons.firstOrNull { season ->
                                season.raceEvents.contains(event)
                            })
                            if (index != null) {
                                // Posted so the scroll runs after the adapter's new data has been
                                // laid out.
                                binding.contents.post {
                                    scrollToEvent(index, postLoadRaceEvent)
                                }
                            }
                        }
                    }
                    pendingReset = true
                }
            }

            is Failure -> {
                onStopped()
                // The error dialog is shown only while the fragment is attached and visible;
                // otherwise the failure only stops the loading UI.
                if (visibleToUser && isAdded) {
                    AlertDialogFragment.showError(
                        this,
                        DIALOG_RACE_LIST_ERROR,
                        R.string.screens_content_race_racelist_error_title,
                        R.string.screens_content_race_racelist_error_message,
                        state.error
                    )
                }
            }
            else -> Unit
        }
    }

    private fun scrollToEvent(index: Int, postLoadRaceEvent: RaceEvent?) {
        // Scrolls the target up by the same width-derived amount that the overlap decoration takes
        // from each item.
        val offset = binding.contents.width.toFloat().oppositeLength(5.0f).toInt()
        (binding.contents.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, -offset)
        if (postLoadRaceEvent != null) {
            when (postLoadEvent?.action) {
                PostLoadEvent.Action.BUY_TICKET -> onEventClick(postLoadRaceEvent)
                PostLoadEvent.Action.VIEW_RACE -> onViewRace(postLoadRaceEvent, false)
                null -> Unit
            }
        }
        // Cleared even when there was no action, so a pending event is handled at most once.
        postLoadEvent = null
    }

    private fun findDefaultEvent(raceEvents: List<RaceEvent>): RaceEvent? {
        // Priority: first event in progress by state, then by flag, then first with tickets on
        // sale, then the last with a replay, then the one nearest network time; for example, with
        // no live or on-sale events but replays at indices 1 and 3, index 3 is chosen.
        val index = raceEvents.indexOfFirstOrNull { it.state == RaceDay.State.IN_PROGRESS }
            ?: raceEvents.indexOfFirstOrNull { it.eventInProgress }
            ?: raceEvents.indexOfFirstOrNull { it.ticketAvailableState == RaceEvent.TicketsAvailableState.Yes }
            ?: raceEvents.indexOfLastOrNull { it.state == RaceDay.State.REPLAY_AVAILABLE }
            ?: raceEvents.indexOfNearestEvent(DateTime(get<TimeProvider>().now()))

        // Null only when every rule finds nothing, in which case the success leaves the scroll
        // position alone.
        return index?.let { raceEvents[it] }
    }

    private val banner: RolexBannerView
        get() = binding.sponsorBannerContainer.rolexBanner.root

    private val bannerHeight
        get() = when {
            // A disabled banner takes no space, so neither the last-item padding nor the centre
            // lookup reserves room for it.
            banner.bannerEnabled -> banner.height
            else -> 0
        }

    override fun onEventClick(raceEvent: RaceEvent) {
        // Events without a ticket URL do nothing on click.
        val url = raceEvent.ticketsUrl
        if (url != null) {
            activity?.openUrl(url)
        }
    }

    override fun onViewRace(raceEvent: RaceEvent, showReplay: Boolean) {
        toolbarHost?.navigateWithDirections(
            R.id.homeFragment, ContentDirections.watchFromHome(raceEvent.contentfulId, showReplay))
    }

    override fun onEventBound(
        raceEvent: RaceEvent,
        cell: RaceEventCellBinding,
        cardImage: Drawable?,
        backgroundImage: Drawable?
    ) {
        // isNext compares ids with the next upcoming event in the last loaded list.
        val directions = ContentDirections.detail(
            raceEventId = raceEvent.contentfulId,
            isNext = raceEvent.contentfulId == raceEvents.nextUpcomingEvent()?.contentfulId
        )
        // Pairs each view with its own transition name so the detail screen can run shared element
        // transitions.
        val elements = listOf<View>(
            cell.winner,
            cell.numberLabel,
            cell.dates,
            cell.title,
            cell.buttonContainer.raceEventActionButton,
            cell.buttonContainer.raceEventMiniReplayButton,
            cell.buttonContainer.raceEventMiniTicketsButton
        ).map { it to it.transitionName }.toTypedArray()
        val extras = FragmentNavigatorExtras(*elements)

        // Drawables are handed over through the shared view model, since they are not passed in
        // the directions.
        bannerViewModel.primaryImage.value = cardImage
        bannerViewModel.secondaryImage.value = backgroundImage

        toolbarHost?.navigateWithDirections(
            R.id.homeFragment, directions, extras)
    }

    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(context)
        adapter = RaceListAdapter(this)
        snapHelper.attachToRecyclerView(binding.contents)
        binding.contents.layoutManager = layoutManager
        binding.contents.adapter = adapter
        binding.contents.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // With a single item only the first branch runs, so it gets the top inset but no
                // banner padding.
                when (parent.getChildAdapterPosition(view)) {
                    0 -> {
                        outRect.top += computeTopInset()
                    }

                    adapter.itemCount - 1 -> {
                        // Lets the last item scroll clear of the banner at the bottom.
                        outRect.bottom += bannerHeight
                    }
                }
            }
        })
        binding.contents.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                // Every item except the last has its bottom offset reduced, pulling the next item
                // up over it.
                if (position + 1 < adapter.itemCount) {
                    val negativeOffset = parent.width.toFloat().oppositeLength(5.0f).toInt()
                    outRect.bottom -= negativeOffset
                }
            }
        })
        binding.contents.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only an event at the centre triggers selection changes; a season header there
                // leaves the selection as it is.
                findViewAtPosition(recyclerView)?.let { view ->
                    val position = recyclerView.getChildAdapterPosition(view)
                    val item = adapter.getItem(position)
                    if (item is RaceEvent && selectedEvent != item) {
                        selectedEvent = item
                        applySeason(seasons.firstOrNull { season ->
                            season.raceEvents.contains(item)
                        })
                        val page = selectedSeason?.raceEvents?.indexOfFirstOrNull {
                            it.contentfulId == item.contentfulId
                        } ?: 0
                        if (page != binding.pageIndicator.currentPage) {
                            binding.pageIndicator.setCurrentPage(page, true)
                        }
                    }
                }
                refreshScrollIndicator()
                // Runs on every scroll callback, even when the selection did not change.
                adapter.refreshImages(binding.contents)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false
                }
            }

            private fun findViewAtPosition(recyclerView: RecyclerView): View? {
                // Probes the centre of the area between the top inset and the banner; for example,
                // height 1000, inset 200 and banner 100 give y = 200 + 350 = 550.
                val itemTop = computeTopInset()
                val itemHeight = recyclerView.height - itemTop - bannerHeight
                val y = itemTop + itemHeight / 2f
                val x = recyclerView.width / 2f
                return recyclerView.findChildViewUnder(x, y)
            }
        })
    }

    private fun computeTopInset(): Int {
        val resources = context?.resources
        // Returns 0 when the fragment has no context.
        return resources?.let {
            it.getDimensionPixelSize(R.dimen.race_logo_top_inset) +
                    it.getDimensionPixelSize(R.dimen.race_logo_height)
        } ?: 0
    }

    // Snaps to race events only, stepping over season header items in the scroll direction
    private val snapHelper = object : LinearSnapHelper() {
        // Set by calculateScrollDistance on each fling, because findSnapView gets no velocity of
        // its own.
        private var lastVelocityY = 0

        override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
            val distance = super.calculateDistanceToFinalSnap(layoutManager, targetView)
            val position = layoutManager.getPosition(targetView)
            if (distance != null) {
                if (position != adapter.itemCount - 1) {
                    // Shifts the snap by half the overlap to centre overlapped cells; the last
                    // item, which has no overlap below it, is shifted the other way.
                    distance[1] += targetView.width.toFloat().oppositeLength(5.0f).toInt() / 2
                } else {
                    distance[1] -= targetView.width.toFloat().oppositeLength(5.0f).toInt() / 2
                }
            }
            return distance
        }

        override fun calculateScrollDistance(velocityX: Int, velocityY: Int): IntArray {
            lastVelocityY = velocityY
            return super.calculateScrollDistance(velocityX, velocityY)
        }

        override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
            var view = super.findSnapView(layoutManager)
            if (layoutManager != null && view != null) {
                var position = layoutManager.getPosition(view)
                // A season header is never a snap target; a negative last velocity steps to the
                // item above, anything else to the item below.
                if (adapter.getItem(position) is RaceSeason) {
                    if (lastVelocityY < 0) {
                        position--
                    } else {
                        position++
                    }
                    view = layoutManager.findViewByPosition(position)
                }
            }
            return view
        }

        override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager?, velocityX: Int, velocityY: Int): Int {
            var position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
            // Position 0 and negative positions are returned unchanged; for example, a target of 4
            // that is a header becomes 3 on an upward fling and 5 otherwise.
            if (layoutManager != null && position > 0) {
                if (adapter.getItem(position) is RaceSeason) {
                    if (velocityY < 0) {
                        position--
                    } else {
                        position++
                    }
                }
            }
            return position
        }
    }

    private fun showSeasonPages(season: RaceSeason) {
        // One page per event in the season; the current page is changed only when the selected
        // event belongs to this season.
        binding.pageIndicator.numberOfPages = season.raceEvents.size
        val index = season.raceEvents.indexOfFirstOrNull { event ->
            event.contentfulId == selectedEvent?.contentfulId
        }
        if (index != null) {
            binding.pageIndicator.setCurrentPage(index, true)
        }
    }

    private fun applySeason(season: RaceSeason?) {
        // A null season is ignored so the last known season and its pages stay shown.
        if (season != null) {
            showSeasonPages(season)
            selectedSeason = season
        }
    }

    // The indicator is faded out when nothing is loaded or when the last event of the last season
    // is selected, and faded in otherwise.
    private fun refreshScrollIndicator() {
        if (seasons.isEmpty()) {
            binding.scrollDownIndicator.fadeOut()
        } else if (selectedSeason == seasons.lastOrNull()
            && selectedEvent == selectedSeason?.raceEvents?.lastOrNull()) {
            binding.scrollDownIndicator.fadeOut()
        } else {
            binding.scrollDownIndicator.fadeIn()
        }
    }
}
