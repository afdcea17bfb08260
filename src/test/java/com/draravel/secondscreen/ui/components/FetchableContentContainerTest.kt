/*
 * Renders FetchableContentContainer through a Compose test rule under Robolectric, once for each
 * state of an ApiResponse. A Success payload must reach the content lambda and appear as text. A
 * Failure must show the error dialog, whose OK button calls the retry callback once. Each test
 * sets its own content on the shared rule.
 */
package com.draravel.secondscreen.ui.components

import android.app.Application
import androidx.compose.material.Text
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.result.ApiResponse
import app.ui.composables.FetchableContentContainer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.IOException

/**
 * The container every fetching screen draws through: its content once loaded, and on a failure
 * the error dialog whose button retries the fetch.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FetchableContentContainerTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun loadedDataIsShown() {
        compose.setContent {
            // The content lambda receives the Success value itself, so finding this text shows the
            // payload reached it.
            FetchableContentContainer(ApiResponse.Success("Season leaderboard"), onRetryClicked = {}) { Text(it) }
        }
        compose.onNodeWithText("Season leaderboard").assertExists()
    }

    @Test
    fun aFailedFetchOffersARetry() {
        var retries = 0
        compose.setContent {
            // The explicit type argument fixes the payload type, which a Failure value does not
            // carry.
            FetchableContentContainer<String>(ApiResponse.Failure(IOException("offline")), onRetryClicked = { retries++ }) { Text(it) }
        }
        compose.onNodeWithText("Something went wrong").assertExists()
        // The click runs the lambda given as onRetryClicked, which increments the captured local
        // counter.
        compose.onNodeWithText("OK").performClick()
        assertEquals(1, retries)
    }
}
