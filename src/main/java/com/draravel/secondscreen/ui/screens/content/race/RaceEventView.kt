/*
 * Defines a race event card contract: implementers supply rootView, the event, the compact flag
 * and two asset slots, and the default members look up child views by id and fill them from a
 * RaceEvent. updateUI is the main entry point. It names views for shared-element transitions,
 * reloads the venue and sponsor images only when needed, sets the flag, winner, title, dates and
 * mini buttons, then lets bindActionButton choose between a countdown, an action button or
 * neither. refresh re-runs updateUI with image reloading turned off, and a finished countdown
 * calls it.
 */
package com.draravel.secondscreen.ui.screens.content.race

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.assets.ContentfulAsset
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDay
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent
import com.draravel.secondscreen.ui.components.controls.AngledButton
import com.draravel.secondscreen.ui.components.controls.CenteredButton
import com.draravel.secondscreen.ui.components.views.RemoteFlagView
import com.draravel.secondscreen.ui.components.views.ReplayCountdownView
import app.home.DateRangeFormatter
import images.loadImage
import app.ui.util.BannerState
import app.ui.util.buildRichFullName
import app.ui.util.getChildViews
import app.ui.util.isTabletOrTv
import app.ui.util.isVideoAvailable
import app.ui.util.resolveAction
import app.ui.util.winnerIfAppropriate

interface RaceEventView {

    /**
     * Each constant's name becomes the prefix of a transition name, so FLAG with contentful id X
     * gives "FLAG" followed by X.
     */
    enum class RaceEventComponent {
        BACKGROUND,
        FLAG,
        DATE,
        WINNER,
        SPONSOR,
        TITLE,
        MINI_REPLAY_BUTTON,
        MINI_TICKETS_BUTTON,
        ACTION_BUTTON
    }

    /**
     * Each getter below runs findViewById on this root on every access, and the !! throws if the
     * layout lacks that id.
     */
    val rootView: View

    /**
     * When this is null, refresh does nothing.
     */
    val raceEvent: RaceEvent?

    val imageContainer: ViewGroup
        get() = rootView.findViewById(R.id.race_event_image_container)!!
    val flagView: RemoteFlagView
        get() = rootView.findViewById(R.id.race_event_number_label)!!
    val datesView: TextView
        get() = rootView.findViewById(R.id.race_event_dates)!!
    val winnerFlag: RemoteFlagView
        get() = rootView.findViewById(R.id.race_event_winner)!!
    val sponsorView: ImageView
        get() = rootView.findViewById(R.id.race_event_sponsor)!!
    val title: TextView
        get() = rootView.findViewById(R.id.race_event_title)!!

    val miniReplayButton: CenteredButton
        get() = rootView.findViewById(R.id.race_event_mini_replay_button)!!
    val actionButton: AngledButton
        get() = rootView.findViewById(R.id.race_event_action_button)!!
    val miniTicketsButton: CenteredButton
        get() = rootView.findViewById(R.id.race_event_mini_tickets_button)!!

    val replayCountdown: ReplayCountdownView
        get() = rootView.findViewById(R.id.replay_countdown)!!

    val isCompact: Boolean

    /**
     * Holds the last sponsor logo handed to the loader; its getImageUrl(1, 1) is compared with the
     * new logo's to skip reloading, and it is cleared when the event has no sponsor.
     */
    var sponsorAsset: ContentfulAsset?
    val topButtonContainer: LinearLayout
        get() = rootView.findViewById(R.id.race_event_top_button_container)!!
    val bottomButtonContainer: LinearLayout
        get() = rootView.findViewById(R.id.race_event_bottom_button_container)!!
    val imageView: ImageView
        get() = rootView.findViewById(R.id.race_event_image)!!
    /**
     * Holds the last venue image handed to the loader and is compared the same way as
     * sponsorAsset; it becomes null when the event has no venue image.
     */
    var imageAsset: ContentfulAsset?

    /**
     * Names the views after the event, so a shared-element transition pairs them with the details
     * screen's.
     */
    fun bindRaceEvent(raceEvent: RaceEvent?) {
        raceEvent?.let(::applyTransitionNames)
    }

    /**
     * Passes false for both animate flags, so the venue image is not reloaded and an existing
     * sponsor logo is kept, while text, flags and buttons are re-bound.
     */
    fun refresh() {
        raceEvent?.let { updateUI(it, isCompact, false, false) }
    }

    private fun bindActionButton(
        raceEvent: RaceEvent,
        isCompact: Boolean
    ) {
        val banner = raceEvent.resolveAction(isCompact)

        // Clickability depends only on video or ticket availability, not on which banner is chosen
        // below.
        actionButton.isClickable =
            raceEvent.isVideoAvailable || raceEvent.ticketAvailableState == RaceEvent.TicketsAvailableState.Yes
        when (banner) {
            is BannerState.CountdownBanner -> {
                // The countdown calls refresh when it completes, so the card is re-bound and
                // resolveAction is evaluated again.
                replayCountdown.visibility = View.VISIBLE
                replayCountdown.startCountdown(
                    countDownToDate = banner.date,
                    onCompleteCallback = ::refresh
                )
                actionButton.visibility = View.GONE

                placeView(replayCountdown)
            }

            is BannerState.BasicBanner -> {
                actionButton.text = banner.text
                actionButton.iconDrawableLeft = banner.drawable
                actionButton.visibility = View.VISIBLE
                // Stops any countdown started by an earlier bind of this view.
                replayCountdown.stopCountdown()
                replayCountdown.visibility = View.GONE

                // Place the action button view based on the number of buttons...
                placeView(actionButton)
            }

            is BannerState.EmptyBanner -> {
                replayCountdown.stopCountdown()
                replayCountdown.visibility = View.GONE
                actionButton.visibility = View.GONE
            }
        }
    }

    private fun placeView(view: View) {
        // Removing the view from both containers first means it has no parent before addView,
        // which Android requires.
        topButtonContainer.removeView(view)
        bottomButtonContainer.removeView(view)

        val properties = view.layoutParams
        // The count is taken after the removal, so the placed view never counts itself.
        var visibleChildren = topButtonContainer.getChildViews().count { it.visibility == View.VISIBLE }

        // Tablets and TVs always use the top row; on phones, 0 or 1 visible top children keeps the
        // view on top, while 2 or more sends it to the bottom row, always at index 0.
        if (rootView.context.isTabletOrTv() || visibleChildren < 2) {
            topButtonContainer.addView(view, 0, properties)
        } else {
            bottomButtonContainer.addView(view, 0, properties)
        }
    }

    /**
     * Names nine views, one for each RaceEventComponent, using this event's id.
     */
    fun applyTransitionNames(raceEvent: RaceEvent) {
        imageContainer.applyTransitionName(RaceEventComponent.BACKGROUND, raceEvent)
        flagView.applyTransitionName(RaceEventComponent.FLAG, raceEvent)
        datesView.applyTransitionName(RaceEventComponent.DATE, raceEvent)
        winnerFlag.applyTransitionName(RaceEventComponent.WINNER, raceEvent)
        sponsorView.applyTransitionName(RaceEventComponent.SPONSOR, raceEvent)
        title.applyTransitionName(RaceEventComponent.TITLE, raceEvent)
        miniReplayButton.applyTransitionName(
            RaceEventComponent.MINI_REPLAY_BUTTON,
            raceEvent
        )
        miniTicketsButton.applyTransitionName(
            RaceEventComponent.MINI_TICKETS_BUTTON,
            raceEvent
        )
        actionButton.applyTransitionName(RaceEventComponent.ACTION_BUTTON, raceEvent)
    }

    fun updateUI(
        raceEvent: RaceEvent,
        isCompact: Boolean,
        animateVenue: Boolean = true,
        animateSponsor: Boolean = true
    ) {
        // Transition names are updated first so they match the event now being shown.
        bindRaceEvent(raceEvent)

        val venueImag = raceEvent.venueImage

        if (animateVenue) {
            // Only reload when the image changed or nothing is shown yet, so that the
            // same image doesn't blank each time.
            if (venueImag?.getImageUrl(1, 1) != imageAsset?.getImageUrl(1, 1) || imageView.drawable == null) {
                // The image is cleared and made transparent until loading finishes; the callback
                // sets a white background whatever Boolean it receives. Without a venue image the
                // view stays empty.
                imageView.invalidate()
                imageView.setImageBitmap(null)
                imageView.setBackgroundColor(Color.TRANSPARENT)
                venueImag?.let {
                    imageView.loadImage(it, null, callback = { _: Boolean ->
                        imageView.setBackgroundColor(Color.WHITE)
                    })
                }
                imageAsset = venueImag
            }
        }

        // A missing logo always clears the sponsor view, even when animateSponsor is false; a
        // present logo is only reloaded when animateSponsor is true and the URL changed or nothing
        // is shown.
        val sponsorLogo = raceEvent.sponsor?.logo

        sponsorLogo?.let {
            if (animateSponsor) {
                val url = it.getImageUrl(1, 1)
                if (url != sponsorAsset?.getImageUrl(1, 1) || sponsorView.drawable == null) {
                    sponsorView.setImageBitmap(null)
                    sponsorView.loadImage(
                        proxyImage = it,
                        activity = null,
                        isNeedCenterCrop = true,
                        isNeedDefault = true,
                        callback = null
                    )
                    sponsorAsset = it
                }
            }
        } ?: run {
            sponsorView.setImageBitmap(null)
            sponsorAsset = null
        }

        // Pads to two digits, so event number 3 shows as "03".
        flagView.flagText = String.format("%02d", raceEvent.eventNumber)
        flagView.flagTextView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        flagView.setFlagAsset(raceEvent.countryFlag)

        raceEvent.winnerIfAppropriate?.let { winner ->
            winnerFlag.flagText =
                winnerFlag.context.getString(R.string.screens_content_race_racelist_winner_title)
            winnerFlag.visibility = View.VISIBLE
            winnerFlag.setFlagAsset(winner.countryFlag)
        } ?: run {
            // INVISIBLE keeps the winner's space, so the layout does not shift between events with
            // and without a winner.
            winnerFlag.visibility = View.INVISIBLE
        }

        title.text = raceEvent.buildRichFullName()
        val startDate = raceEvent.startDateTime
        val endDate = raceEvent.endDateTime
        datesView.text = DateRangeFormatter.formatDateRange(startDate, endDate)

        // Shown only when the replay is not embargoed, the event is in progress, and at least one
        // displayable race day has a replay available; a null day list gives GONE.
        miniReplayButton.visibility =
            if (!raceEvent.replayEmbargoed && raceEvent.state == RaceDay.State.IN_PROGRESS
                && raceEvent.displayableRaceDays?.any { it.state == RaceDay.State.REPLAY_AVAILABLE } == true
            ) View.VISIBLE else View.GONE

        // Needs both tickets on sale and video available.
        miniTicketsButton.visibility =
            if (raceEvent.ticketAvailableState == RaceEvent.TicketsAvailableState.Yes
                && raceEvent.isVideoAvailable
            ) View.VISIBLE else View.GONE

        // Runs after the mini buttons' visibility is set, so placeView's count of visible
        // top-container children matches this bind.
        bindActionButton(raceEvent, isCompact)
    }
}
