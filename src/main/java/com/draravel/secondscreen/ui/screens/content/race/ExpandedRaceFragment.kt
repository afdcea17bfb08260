/*
 * Shows the detail screen for one race event, first from navigation arguments and then again each
 * time the shared race list reloads while the screen is resumed. Arguments carry an event id and
 * an isNext flag. The event is looked up in the shared race list view model and passed to
 * showRaceEvent, which stores it in selectedEvent and replayEnabled and fills the views. Button
 * handlers read those fields or the event captured when the view was created, and navigate, open a
 * URL, or hand an asset to a shared view model.
 */
package com.draravel.secondscreen.ui.screens.content.race

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.transition.TransitionInflater
import base.BaseFragment
import app.binding.RaceExpandedBinding
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.assets.ContentfulAsset
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent
import com.draravel.secondscreen.engine.contentfulapi.model.entryWithId
import dialogs.AlertDialogFragment
import app.home.RaceEventsData
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.state.LoadState
import app.ui.util.isVideoAvailable
import app.ui.util.navigateWithDirections
import app.ui.util.nextUpcomingEvent
import app.ui.util.observeOnce
import app.ui.util.openUrl
import app.ui.util.selectSummary
import app.race.viewmodel.ContentfulAssetViewModel
import app.race.viewmodel.ExpandedRaceViewModel
import app.race.viewmodel.RaceDrawableViewModel
import app.race.viewmodel.RaceOverviewViewModel

class ExpandedRaceFragment : BaseFragment(), RaceEventView {

    /**
     * Current event and its isNext flag; the primary and replay buttons read these, so they follow
     * refreshed data.
     */
    private var selectedEvent: RaceEvent? = null
    private var replayEnabled = false

    /**
     * Backing fields for the RaceEventView asset properties at the end of the class.
     */
    private var thumbnailAsset: ContentfulAsset? = null
    private var heroAsset: ContentfulAsset? = null

    /**
     * Non-null only between onCreateView and onDestroyView, so every view access goes through a
     * safe call.
     */
    private var binding: RaceExpandedBinding? = null

    /**
     * Shared view models are scoped to the activity, so data set by the previous screen, such as
     * the list and images, is already here.
     */
    private val raceListViewModel: RaceOverviewViewModel by sharedViewModel()
    private val raceImageViewModel: RaceDrawableViewModel by sharedViewModel()
    private val venueMapViewModel: ContentfulAssetViewModel by sharedViewModel()
    private val nextRaceViewModel: ExpandedRaceViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shared element animates into place with a 200 ms move transition.
        sharedElementEnterTransition =
            TransitionInflater.from(requireContext())
                .inflateTransition(android.R.transition.move)
                ?.apply { setDuration(200) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RaceExpandedBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy alive.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Refreshing runs only while the screen is resumed; onResume starts it again.
        raceListViewModel.stopRefreshing()
    }

    override fun onResume() {
        super.onResume()
        // The observer is attached before refreshing starts, so the next load result re-renders
        // the event shown here.
        raceListViewModel.state.observeOnce(this, stateObserver)
        raceListViewModel.startRefreshing()
    }

    override val rootView: View
        get() = requireView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Decode the arguments
        val args = arguments?.let { ExpandedRaceFragmentArgs.fromBundle(it) }

        // Set image if available
        raceImageViewModel.primaryImage.value?.let {
            imageView.setImageDrawable(it)
        }

        // Set sponsor image if available
        raceImageViewModel.secondaryImage.value?.let {
            sponsorView.setImageDrawable(it)
        }

        // Fetch the race event
        val event = args?.raceEventId?.let { raceListViewModel.getRaceEvents().entryWithId(it) }
        val isNext = args?.isNext
        // Nothing is rendered when the id is missing, no event matches it, or there are no
        // arguments.
        if (event != null && isNext != null) {
            showRaceEvent(event, isNext)
        }

        binding?.eventButtonContainer?.raceEventActionButton?.setOnClickListener { onPrimaryActionClick(it) }
        binding?.eventButtonContainer?.raceEventMiniReplayButton?.setOnClickListener { onReplayClick(it) }
        binding?.eventButtonContainer?.raceEventMiniTicketsButton?.setOnClickListener { onTicketsClick(event, it) }
        binding?.mapButton?.setOnClickListener { onVenueMapClick(event, it) }
        val raceId = event?.nextOrCurrentRace?.raceId
        // Hidden until hasJalveTix emits for the race id set on the next line.
        binding?.jalveTixButton?.isVisible = false
        // The race id can be null when the event has no next or current race.
        nextRaceViewModel.setRaceId(raceId)
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // never touches a cleared binding.
        viewLifecycleOwner.lifecycleScope.launch {
            nextRaceViewModel.hasJalveTix.collect {
                binding?.jalveTixButton?.isVisible = it
            }
        }
        binding?.jalveTixButton?.setOnClickListener { onRaceDetailClick(event, raceId, it) }
        binding?.learnMoreButton?.setOnClickListener { onWebsiteClick(event, it) }
        binding?.imgBack?.setOnClickListener { onBackClick(it) }
    }

    /**
     * On success it looks for the event whose contentfulId matches the one on screen. It
     * recomputes isNext by checking whether that event is the next upcoming one in the new list.
     * For example, if the race shown has started and a later event is now next, the event is
     * re-rendered with isNext false. On failure it shows an error dialog. Other states are
     * ignored.
     */
    private val stateObserver = Observer<LoadState<Void, RaceEventsData?>> {
        when (it) {
            is LoadState.Success -> {
                it.response?.let { data ->
                    data.events
                        .firstOrNull { candidate -> candidate.contentfulId == raceEvent?.contentfulId }
                        ?.let { event ->
                            val nextRace = data.events.nextUpcomingEvent()
                            showRaceEvent(event, nextRace?.contentfulId == event.contentfulId)
                        }
                }
            }

            is LoadState.Failure -> {
                AlertDialogFragment.showError(
                    presentingFragment = this,
                    requestCode = 0x3B63,
                    title = R.string.screens_content_race_racelist_error_title,
                    text = R.string.initial_screen_error_message,
                    error = it.error
                )
            }

            else -> {}
        }
    }

    /**
     * Public so the RaceEventView side can re-render. Both stored fields are set first, because
     * updateUI may read them back through raceEvent and isCompact.
     */
    fun showRaceEvent(event: RaceEvent, isNext: Boolean) {
        selectedEvent = event
        replayEnabled = isNext

        // Each flag is true when no drawable is set on that view yet.
        val hasImage = imageView.drawable == null
        val hasSponsor = sponsorView.drawable == null
        updateUI(event, isNext, hasImage, hasSponsor)
        binding?.eventDescription?.text = event.selectSummary()
        // The website and map buttons appear only when the event has a URL or venue map to act on.
        binding?.learnMoreButton?.isVisible = event.websiteUrl != null
        binding?.mapButton?.isVisible = event.venueMap != null
    }

    private fun onWebsiteClick(event: RaceEvent?, view: View) {
        openWebsite(event)
    }

    private fun onBackClick(view: View) {
        toolbarHost?.popBackStack()
    }

    /**
     * Opens the live race screen when video is available. Otherwise it falls back to the tickets
     * URL.
     */
    private fun onPrimaryActionClick(view: View) {
        selectedEvent?.apply {
            if (isVideoAvailable) {
                openRaceScreen(this, false)
            } else {
                openTickets(this)
            }
        }
    }

    private fun onReplayClick(view: View) {
        selectedEvent?.apply { openRaceScreen(this, true) }
    }

    private fun onTicketsClick(event: RaceEvent?, view: View) {
        openTickets(event)
    }

    private fun onVenueMapClick(event: RaceEvent?, view: View) {
        // The asset is placed in the activity-scoped view model before navigating, so the map
        // screen can read it there.
        event?.venueMap?.apply {
            venueMapViewModel.asset.value = this

            toolbarHost?.navigateWithDirections(
                R.id.expandedRaceFragment,
                RaceFragmentDirections.actionToViewMap()
            )
        }
    }

    /**
     * The race id is sent as a string, so a race id of 42 is passed as "42".
     */
    private fun onRaceDetailClick(event: RaceEvent?, raceId: Int?, view: View) {
        toolbarHost?.navigateWithDirections(
            R.id.expandedRaceFragment,
            RaceFragmentDirections.actionToJalveTix(
                raceEventId = event?.contentfulId!!,
                raceId = "$raceId"
            )
        )
    }

    /**
     * Does nothing when the event, its URL, or the host activity is null.
     */
    private fun openWebsite(event: RaceEvent?) {
        event?.websiteUrl?.apply {
            activity?.let {
                it.openUrl(this)
            }
        }
    }

    /**
     * Same null handling as openWebsite, using the tickets URL.
     */
    private fun openTickets(event: RaceEvent?) {
        event?.ticketsUrl?.apply {
            activity?.let {
                it.openUrl(this)
            }
        }
    }

    /**
     * The isReplay flag maps to forceReplay: false for the primary button, true for the replay
     * button.
     */
    private fun openRaceScreen(event: RaceEvent, isReplay: Boolean) {
        toolbarHost?.navigateWithDirections(
            R.id.expandedRaceFragment,
            RaceFragmentDirections.watchFromDetail(
                raceEventId = event.contentfulId,
                forceReplay = isReplay
            )
        )
    }

    override val raceEvent: RaceEvent?
        get() = selectedEvent

    /**
     * Returns the isNext flag stored by showRaceEvent.
     */
    override val isCompact: Boolean
        get() = replayEnabled

    override var imageAsset: ContentfulAsset?
        get() = thumbnailAsset
        set(value) {
            thumbnailAsset = value
        }

    override var sponsorAsset: ContentfulAsset?
        get() = heroAsset
        set(value) {
            heroAsset = value
        }
}
