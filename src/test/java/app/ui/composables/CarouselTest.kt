/*
 * Checks which items Carousel reports through onPageChange as its list is swapped: nothing while
 * the list is empty, the shown item of each new list, then the next one after the Next button. The
 * list lives in Compose state, so each assignment recomposes the carousel, and waitForIdle lets it
 * settle before the next step.
 */
package app.ui.composables

import android.app.Application
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The pager behind the team choice and the wallet: it reports the item it shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CarouselTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun theShownItemIsReportedFromTheLatestListAndNothingBeforeItLoads() {
        // Starts empty, so any report must wait for items to arrive.
        var data by mutableStateOf(emptyList<String>())
        val reported = mutableListOf<String>()
        compose.setContent { Carousel(data, Modifier.fillMaxSize(), onPageChange = { reported += it }) { Text(it) } }
        compose.waitForIdle()
        data = listOf("Team one", "Team two")
        compose.waitForIdle()
        // Swapping lists reports the new list's item on the page shown, not the old list's item.
        data = listOf("Team three", "Team four")
        compose.waitForIdle()
        compose.onNodeWithContentDescription("Next").performClick()
        compose.waitForIdle()
        // Exactly three reports: none while the list is empty, and no repeats.
        assertEquals(listOf("Team one", "Team three", "Team four"), reported)
    }
}
