/*
 * Walks from sign-in through the home screen's races tab into a race's details and the screens its
 * buttons open, using real view clicks. openDetails does this shared walk and returns the main
 * activity with the details fragment. Each test then presses a button and checks what appears: the
 * watch intent, the venue image, the polygons and camera move recorded by StandInMapFragment, the
 * key's rows, or a resumed race. The fixed screen qualifiers and native graphics mode give the
 * layouts a real size for measuring and screenshots.
 */
package app.race

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ui.util.findViewsOfType
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.AppAgainstStandInTest
import app.home.RaceListFragment
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.Engine
import com.draravel.secondscreen.ui.screens.content.HomeFragment
import com.draravel.secondscreen.ui.screens.content.jalvetix.explained.JalveTixExplainedFragment
import com.draravel.secondscreen.ui.screens.content.jalvetix.map.JalveTixMapFragment
import com.draravel.secondscreen.ui.screens.content.jalvetix.map.key.JalveTixKeyBottomSheetFragment
import com.draravel.secondscreen.ui.screens.content.race.ExpandedRaceFragment
import com.draravel.secondscreen.ui.screens.content.race.MapFragment
import com.draravel.secondscreen.ui.screens.content.race.RaceListAdapter
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.RaceViewingActivity
import com.draravel.secondscreen.ui.components.controls.AngledButton
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolygonOptions
import jalvetix.BoundaryType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.maps.StandInMapFragment
import ui.RaceViewingFragment

/**
 * A race's details and its maps, reached from the app's start as a user does: the races tab, a
 * race's cell, then the details' buttons; and a race left playing, taken up again when the app
 * comes back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RaceDetailsTest : AppAgainstStandInTest() {

    /** Signs in, opens the races tab by its button and taps the picture of [shortName]'s cell. */
    private fun openDetails(shortName: String): Pair<FragmentActivity, ExpandedRaceFragment> {
        // Signing in through startApp leads straight to the main activity.
        val main = startApp("ava.marsh@example.com", "Sail-Fast-2025")
        val home = main.awaitScreen<HomeFragment>()
        home.requireView().requireViewById<View>(R.id.races_tab_btn).performClick()
        // RaceListFragment may be nested at any depth, so the whole fragment tree is searched
        // until its list exists and has items.
        val list = await { home.descendants().filterIsInstance<RaceListFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.contents)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        // The list is measured and laid out by hand, 1080 by 20000 pixels, tall enough that every
        // row gets a bound view holder. findViewHolderForAdapterPosition returns null for any row
        // that is not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        // Rows that are not event cells are dropped by the safe cast. single fails unless exactly
        // one event has this short name.
        val cell = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it) as? RaceListAdapter.RaceEventViewHolder }
            .single { it.raceEvent?.shortName == shortName }
        cell.binding.imageContainer.performClick()
        // The screen type awaited is inferred from the return type as ExpandedRaceFragment.
        return main to main.awaitScreen()
    }

    /**
     * requireViewById throws if the fragment's view has no such id.
     */
    private fun Fragment.view(id: Int): View = requireView().requireViewById(id)

    @Test
    fun aRaceOpensItsDetailsWithTheActionsItsStateAllows() {
        val (main, details) = openDetails("Cadiz")

        assertTrue((details.view(R.id.race_event_title) as TextView).text.contains("Cadiz"))
        assertEquals("Strong Levante winds are forecast for Cadiz.", (details.view(R.id.race_event_description) as TextView).text.trim())
        // Racing now with its tickets sold out: Watch, no Replay of an earlier day, no Tickets.
        val watch = details.view(R.id.race_event_action_button) as AngledButton
        assertEquals(details.getString(R.string.screens_content_race_watch_now_title), watch.text?.trim())
        assertEquals(View.GONE, details.view(R.id.race_event_mini_replay_button).visibility)
        assertEquals(View.GONE, details.view(R.id.race_event_mini_tickets_button).visibility)

        watch.performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(RaceViewingActivity::class.java.name, started.component!!.className)
        assertEquals("ev-cadiz", started.getStringExtra("race_event_id"))
        // getBooleanExtra defaults to true here, so false means the extra was really set to false.
        assertEquals(false, started.getBooleanExtra("force_replay", true))
    }

    @Test
    fun theVenueMapShowsItsAsset() {
        val (main, details) = openDetails("Cadiz")
        details.view(R.id.race_event_map_button).performClick()

        val map = main.awaitScreen<MapFragment>()
        // Waits until the image has a drawable; only after that is the progress bar expected to be
        // gone.
        await { (map.view(R.id.map_image) as ImageView).drawable }
        assertEquals(View.GONE, map.view(R.id.progressBar).visibility)
        screenshot(main, "venue-map")
    }

    @Test
    fun theLimitsMapDrawsTheLimitsByBoundaryTypeAndTheKeyListsThem() {
        // Location permission is granted up front, which the my-location check further down
        // depends on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val (main, details) = openDetails("Cadiz")
        // The limits button is waited on because it becomes visible only some time after the
        // details appear.
        val limitsButton = await { details.view(R.id.race_event_race_map_button).takeIf { it.isVisible } }
        screenshot(main, "race-details")
        limitsButton.performClick()
        val explained = main.awaitScreen<JalveTixExplainedFragment>()
        screenshot(main, "limits-explained")
        explained.view(R.id.race_map_explained_button).performClick()

        val limits = main.awaitScreen<JalveTixMapFragment>()
        val map = limits.childFragmentManager.findFragmentById(R.id.race_map_map) as StandInMapFragment
        // Waits until exactly one polygon per BoundaryType has been drawn.
        val drawn = await { map.shapes.filterIsInstance<PolygonOptions>().takeIf { it.size == BoundaryType.values().size } }
        for (type in BoundaryType.values()) {
            // Each polygon is matched to its type by stroke colour, so every type needs a distinct
            // colour. A dashed type must have a Dash in its stroke pattern.
            val line = drawn.single { it.strokeColor == ContextCompat.getColor(limits.requireContext(), type.colour) }
            assertEquals(type.name, type.dashed, line.strokePattern.orEmpty().any { it is Dash })
        }
        // The camera is fitted to the limits, and the user's place is shown.
        val fitted = (map.cameraMoves.single().values[0] as LatLngBounds)
        assertTrue(drawn.flatMap { it.points }.all { fitted.contains(it) })
        assertEquals(true, map.map.isMyLocationEnabled)
        assertTrue((limits.view(R.id.race_map_last_updated) as TextView).text.isNotEmpty())
        screenshot(main, "limits-map")

        limits.view(R.id.race_map_see_key).performClick()
        // The key sheet is added to the nav host's child fragment manager, so it is looked for
        // there.
        val key = await { main.navHost.childFragmentManager.fragments.filterIsInstance<JalveTixKeyBottomSheetFragment>().firstOrNull()?.view }
        val rows = key.requireViewById<ViewGroup>(R.id.race_map_key_lines).findViewsOfType(TextView::class.java).map { it.text.toString() }
        // The key lists every boundary type's name in enum order, and holds no other TextView
        // under its lines group.
        assertEquals(BoundaryType.values().map { limits.getString(it.nameRes) }, rows)
    }

    @Test
    fun aRaceStillPlayingIsResumedWhenTheAppComesBack() {
        val (main, details) = openDetails("Cadiz")
        details.view(R.id.race_event_action_button).performClick()
        next<RaceViewingActivity>(main)

        // Starting the app again, while the engine still holds the playing race, should go
        // straight back to race viewing.
        val again = startApp()

        val resumed = next<RaceViewingActivity>(again)
        // The engine's current controller still points at the Cadiz event.
        assertEquals("ev-cadiz", get<Engine>().getCurrentController()!!.raceEvent!!.contentfulId)
        assertTrue(resumed.supportFragmentManager.fragments.any { it is RaceViewingFragment })
    }

    /**
     * Requires the activity to hold exactly one NavHostFragment.
     */
    private val FragmentActivity.navHost get() = supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
}

/**
 * Depth first, each parent before its children; the list covers every fragment below this one but
 * not the fragment itself.
 */
private fun Fragment.descendants(): List<Fragment> =
    childFragmentManager.fragments.flatMap { listOf(it) + it.descendants() }
