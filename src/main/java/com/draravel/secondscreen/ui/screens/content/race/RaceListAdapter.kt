/*
 * Flattens race seasons into one scrolling list for a RecyclerView, made of sponsor headers,
 * season headers and event cells. setData builds the new flat list, diffs it against the old one,
 * swaps the contents and then dispatches the changes. Each view type is a layout resource id, and
 * onCreateViewHolder maps that id to a holder. Event cells are sized after layout from the
 * parent's size and the screen height read at construction, with an image taller than the cell so
 * ParallaxHelper has room to move it. The selected event is only compared at bind time, so the
 * caller must rebind for a new selection to show.
 */
package com.draravel.secondscreen.ui.screens.content.race

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.draravel.secondscreen.R
import app.binding.RaceEventCellBinding

import app.home.ParallaxHelper
import app.home.RaceEventCallbacks
import app.home.SponsorHeader
import app.result.indexOfFirstOrNull
import app.result.oppositeLength
import app.ui.util.addFocusOverlay
import app.ui.util.getChildViews
import app.ui.util.inflateBinding
import app.ui.util.isTv
import app.ui.util.isVideoAvailable

import com.draravel.secondscreen.engine.contentfulapi.assets.ContentfulAsset
import com.draravel.secondscreen.engine.contentfulapi.model.Partner
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent
import com.draravel.secondscreen.engine.contentfulapi.model.RaceSeason

import org.koin.core.component.KoinComponent

import kotlin.math.roundToInt

import images.loadImage

// Adaptador de la lista de carreras: cabeceras de patrocinadores, cabeceras
// de temporada y celdas de eventos.
class RaceListAdapter(
    private val listener: RaceEventCallbacks
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    /**
     * Holds SponsorHeader, RaceSeason and RaceEvent entries mixed together, so every typed read is
     * a cast by position.
     */
    private val items: MutableList<Any> = mutableListOf()

    /**
     * Non-null only while attached; bindRaceEvent skips the post-layout parallax pass when it is
     * null.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Display height in pixels, used both as the parallax range and to size the oversized cell
     * image.
     */
    private val screenHeight: Int

    /**
     * Read only inside bindRaceEvent; setting it notifies nothing.
     */
    private var selectedEvent: RaceEvent? = null

    init {
        // RecyclerView throws if stable ids are changed once the adapter has observers, so this
        // has to happen at construction.
        setHasStableIds(true)

        // The constructor gets no Context, so the Application is resolved through Koin to reach
        // the WindowManager.
        val app = getKoin().get<Application>()

        val windowManager = app.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        screenHeight = android.graphics.Point()
            .also { windowManager.defaultDisplay.getSize(it) }.y
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    fun getItem(position: Int): Any? = items.getOrNull(position)

    /**
     * Matches by contentfulId rather than identity, so an equal event from a fresh data load is
     * still found.
     */
    fun findPosition(item: RaceEvent): Int? {
        return items.indexOfFirstOrNull { it is RaceEvent && it.contentfulId == item.contentfulId }
    }

    fun setSelectedEvent(event: RaceEvent?) {
        selectedEvent = event
    }

    fun setData(seasons: List<RaceSeason>, partners: List<Partner>) {
        val newItems = ArrayList<Any>()
        // Example: two seasons with 3 and 2 events and a non-empty partners list give Sponsor, S1,
        // e, e, e, Sponsor, S2, e, e, which is 9 items; with no partners there are 7.
        seasons.forEach { season ->
            if (partners.isNotEmpty()) {
                newItems.add(SponsorHeader(partners))
            }
            newItems.add(season)
            newItems.addAll(season.raceEvents)
        }

        // The diff must be computed while items still holds the old list, and it runs on the
        // calling thread.
        val diff = DiffUtil.calculateDiff(RaceDiffCallback(items, newItems))

        // The contents are replaced before dispatching, because the notifications make
        // RecyclerView read the new items.
        items.clear()
        items.addAll(newItems)

        diff.dispatchUpdatesTo(this)
    }

    fun refreshImages(recyclerView: RecyclerView) {
        // Only holders currently attached as children are updated; cached or recycled holders are
        // not touched.
        recyclerView.getChildViews()
            .map { recyclerView.getChildViewHolder(it) }
            .filterIsInstance<RaceEventViewHolder>()
            .forEach { viewHolder ->
                ParallaxHelper.applyParallax(viewHolder.binding.image, recyclerView, screenHeight)
            }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Stable ids must stay the same for the same item across setData calls. Events are keyed by
     * the hash of contentfulId, seasons by season number, and each sponsor header by the season
     * that follows it (999 when none follows).
     */
    override fun getItemId(position: Int): Long {
        val item = items[position]
        // Example: a sponsor header followed by season 3 gets (1 shl 32) + 3 = 4294967299, which
        // lies above any Int season number.
        return when (item) {
            is RaceEvent -> item.contentfulId.hashCode().toLong()
            is RaceSeason -> item.season.toLong()
            is SponsorHeader -> (items.getOrNull(position + 1) as? RaceSeason)
                ?.let { (1L shl 32) + it.season.toLong() } ?: 999L
            else -> 0L
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Returning the layout id lets onCreateViewHolder inflate it directly; anything that is
        // not a season or a sponsor header is treated as an event.
        return when (val item = items[position]) {
            is RaceSeason -> R.layout.item_race_list_season_header
            is SponsorHeader -> R.layout.item_race_list_sponser_header
            else -> R.layout.recycler_view_cell_race_event
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so bindRaceEvent can apply parallax against the list it is shown in.
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of any other type is left unbound.
        when (holder) {
            is RaceEventViewHolder -> bindRaceEvent(holder, position)
            is SeasonHeaderViewHolder -> bindSeasonHeader(holder, position)
            is SponsorHeaderViewHolder -> bindSponsorHeader(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflated for every view type, though event cells use the binding's own inflation
        // instead.
        val root = inflater.inflate(viewType, parent, false)

        return when (viewType) {
            R.layout.recycler_view_cell_race_event -> {
                val binding = RaceEventCellBinding.inflate(inflater, parent, false)
                configureCell(binding, parent)
                RaceEventViewHolder(binding, listener)
            }

            R.layout.item_race_list_sponser_header -> SponsorHeaderViewHolder(root)
            else -> SeasonHeaderViewHolder(root)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    private fun bindSponsorHeader(holder: SponsorHeaderViewHolder, position: Int) {
        // The safe cast returns silently if the position holds another type.
        val item = items[position] as? SponsorHeader ?: return
        // Slot i shows partner i; partners beyond the five slots are not shown, and empty slots
        // are hidden and cleared so a recycled holder keeps no stale logo.
        holder.sponsorImages.forEachIndexed { index, sponsor ->
            val partner = item.partners.getOrNull(index)
            sponsor.visibility = if (partner?.logo != null) View.VISIBLE else View.GONE
            if (partner?.logo != null) {
                loadImage(sponsor, partner.logo)
            } else {
                sponsor.setImageDrawable(null)
            }
        }
    }

    private fun bindRaceEvent(holder: RaceEventViewHolder, position: Int) {
        val event = items[position] as? RaceEvent ?: return
        // When no event is selected, the flag is true only if this event's contentfulId is also
        // null.
        holder.bindEvent(event, event.contentfulId == selectedEvent?.contentfulId)
        // Image sizing is posted so that it runs after the cell has been laid out.
        this.recyclerView?.let { holder.scheduleImageSize(it) }
    }

    private fun bindSeasonHeader(holder: SeasonHeaderViewHolder, position: Int) {
        val season = items[position] as? RaceSeason ?: return
        holder.headerText.text = season.name
    }

    private fun configureCell(binding: RaceEventCellBinding, parent: ViewGroup) {
        (binding.root as? ViewGroup)?.let {
            it.addFocusOverlay()
            // Blocking descendant focus keeps D-pad focus on the whole cell rather than its inner
            // buttons.
            it.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }

        // Las medidas dependen del tamaño del padre, así que se calculan tras el layout.
        binding.root.post {
            // The same value becomes both the top and bottom margin of the details view and also
            // pads the cell height.
            val verticalPadding = parent.width.toFloat().oppositeLength(5f).toInt()
            val topText = binding.details
            topText.updateLayoutParams<FrameLayout.LayoutParams> {
                topMargin = verticalPadding
                bottomMargin = verticalPadding
            }

            // Example: a parent 1000 px tall with 50 px padding gives 1100, which is rounded to
            // 825 on TV.
            var height = parent.measuredHeight + 2 * verticalPadding
            if (binding.root.context.isTv()) {
                height = (height * 0.75).roundToInt()
            }

            binding.root.updateLayoutParams {
                this.height = height
            }

            // La imagen es más alta que la celda para dejar recorrido al efecto parallax.
            binding.image.updateLayoutParams {
                // Example: with a cell 825 px tall and a screen 1080 px tall, the image is 825 +
                // 255 × 0.2 = 876 px.
                this.height = (height + ((screenHeight - height) * 0.2f)).toInt()
            }
            // Applies the first parallax offset right after resizing, before any scroll.
            ParallaxHelper.applyParallax(binding.image, parent, screenHeight)
        }
    }

    inner class SeasonHeaderViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The layout must contain this id, or creating the holder throws a NullPointerException.
         */
        val headerText: TextView = view.findViewById(R.id.seasonHeaderText)!!
    }

    inner class SponsorHeaderViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The order of this list sets which partner index each image slot shows in
         * bindSponsorHeader.
         */
        val sponsorImages = listOf<AppCompatImageView>(
            view.findViewById(R.id.sponser1)!!,
            view.findViewById(R.id.sponser2)!!,
            view.findViewById(R.id.sponser3)!!,
            view.findViewById(R.id.sponser4)!!,
            view.findViewById(R.id.sponser5)!!
        )
    }

    // Celda de un evento de carrera con sus botones de acción.
    inner class RaceEventViewHolder(
        val binding: RaceEventCellBinding,
        private val listener: RaceEventCallbacks
    ) : RecyclerView.ViewHolder(binding.root), RaceEventView {

        override var imageAsset: ContentfulAsset? = null
        override var sponsorAsset: ContentfulAsset? = null

        /**
         * Set only through bindEvent, so every click handler does nothing before the first bind.
         */
        override var raceEvent: RaceEvent? = null
            private set
        private var isFavourite: Boolean = false

        override val rootView: View
            get() = binding.root

        init {
            val context = rootView.context

            // On TV the descendants cannot take focus, so the root itself handles the select key.
            if (context.isTv()) {
                rootView.setOnClickListener {
                    onEventClicked()
                }
            }

            binding.buttonContainer.apply {
                raceEventActionButton.setOnClickListener { onEventClicked() }
                // The mini replay passes true to onViewRace, while the main action path passes
                // false.
                raceEventMiniReplayButton.setOnClickListener {
                    raceEvent?.let { listener.onViewRace(it, true) }
                }
                raceEventMiniTicketsButton.setOnClickListener {
                    raceEvent?.let { listener.onEventClick(it) }
                }
                binding.imageContainer.setOnClickListener {
                    // Passes the image and sponsor drawables currently shown, so the listener gets
                    // them as they are displayed.
                    raceEvent?.let { listener.onEventBound(it, binding, imageView.drawable, sponsorView.drawable) }
                }
            }
        }

        private fun onEventClicked() {
            raceEvent?.let { event ->
                if (event.isVideoAvailable) {
                    listener.onViewRace(event, false)
                } else {
                    listener.onEventClick(event)
                }
            }
        }

        /**
         * Reports the same flag that bindEvent stores as the selection state.
         */
        override val isCompact: Boolean
            get() = isFavourite

        fun bindEvent(event: RaceEvent, favourite: Boolean) {
            // Stored before updateUI so the click handlers already see the event being shown.
            raceEvent = event
            isFavourite = favourite
            updateUI(event, favourite)
        }

        fun scheduleImageSize(recyclerView: RecyclerView) {
            // Posted so the parallax reads the image's size after layout.
            binding.image.post {
                ParallaxHelper.applyParallax(binding.image, recyclerView, screenHeight)
            }
        }
    }

    companion object
}
