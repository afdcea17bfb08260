/*
 * A generic swipeable carousel that shows one page per list item, with a bottom row of previous
 * and next buttons around a zero-padded "current / total" counter. The pager state drives
 * everything: swipes and button taps change its current page, a collector reports the matching
 * item through onPageChange, and the counter and button states are recomputed from it on
 * recomposition. An initial page is applied by scrolling once the carousel enters composition.
 */
package app.ui.composables

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.draravel.secondscreen.R

import kotlinx.coroutines.launch

/**
 * The pager composes pages with data[pageIndex], so a supplied state must not report more pages
 * than data holds.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun <T> Carousel(
    data: List<T>,
    modifier: Modifier = Modifier,
    state: PagerState = rememberPagerState { data.size },
    onPageChange: (T) -> Unit = {},
    initialPage: Int = 0,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    indicatorPadding: PaddingValues = PaddingValues(bottom = 20.dp),
    pageForData: @Composable (T) -> Unit,
) {
    // animateScrollToPage is a suspend call, so button clicks launch it in this scope, which is
    // cancelled when the carousel leaves composition.
    val scope = rememberCoroutineScope()
    // The collector below runs for as long as state and data stay the same, so it reads the
    // callback through this holder to always call the latest lambda without restarting the effect.
    val currentOnPageChange by rememberUpdatedState(onPageChange)

    // 1. Report the item of the current page whenever the page or the list changes
    LaunchedEffect(state, data) {
        // snapshotFlow emits the current page once at start and then on each change, so the first
        // item is reported without any swipe; an empty list has none to report.
        snapshotFlow { state.currentPage }
            .collect { pageIndex ->
                data.getOrNull(pageIndex)?.let(currentOnPageChange)
            }
    }

    // 2. Scroll to the initial page
    LaunchedEffect(initialPage) {
        // This runs on entry and again whenever initialPage changes, jumping without animation.
        // The page change it causes is then reported by the collector above.
        state.scrollToPage(initialPage)
    }

    // 3. Layout with pager and page indicator
    Column(
        modifier = modifier
    ) {
        // beyondViewportPageCount = 1 keeps one extra page composed on each side, so the
        // neighbouring page is ready when a swipe starts.
        HorizontalPager(
            state = state,
            contentPadding = contentPadding,
            beyondViewportPageCount = 1,
            modifier = Modifier.weight(1f)
        ) { pageIndex ->
            pageForData(data[pageIndex])
        }

        // Pages are shown one-based and padded to two digits, so currentPage 2 shows "03" and
        // currentPage 11 shows "12".
        val pageIndex = if (state.currentPage + 1 < 10) "0${state.currentPage + 1}" else "${state.currentPage + 1}"
        // The total uses the same padding, so 7 items show "07" and 12 items show "12".
        val pageCount = if (data.size <= 9) "0${data.size}" else "${data.size}"

        Row(
            modifier = Modifier.padding(indicatorPadding)
        ) {
            // The button is disabled on the first page, so currentPage - 1 is never below zero
            // when it is tapped.
            IconButton(
                onClick = { scope.launch { state.animateScrollToPage(state.currentPage - 1) } },
                enabled = state.currentPage != 0,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_chevron_left),
                    contentDescription = "Previous",
                    tint = Color.White,
                )
            }

            // This spacer and the one after the total share the free width equally, which centres
            // the counter between the two buttons.
            Spacer(Modifier.weight(1f))

            Text(
                text = pageIndex,
                style = MaterialTheme.typography.body1,
                color = colorResource(R.color.white),
                modifier = Modifier.align(Alignment.CenterVertically)
            )
            // The slash is decorative, so its null content description keeps accessibility
            // services from announcing it.
            Image(
                painter = painterResource(R.drawable.slash),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(horizontal = 4.dp)
            )
            Text(
                text = pageCount,
                style = MaterialTheme.typography.body1,
                color = colorResource(R.color.white),
                modifier = Modifier.align(Alignment.CenterVertically)
            )

            Spacer(Modifier.weight(1f))

            // The button is disabled on the last page, so a tap never targets a page past the end
            // of data.
            IconButton(
                onClick = { scope.launch { state.animateScrollToPage(state.currentPage + 1) } },
                enabled = state.currentPage != data.lastIndex,
            ) {
                // The left chevron drawable is rotated 180 degrees so that it points right.
                Icon(
                    painter = painterResource(R.drawable.ic_chevron_left),
                    contentDescription = "Next",
                    tint = Color.White,
                    modifier = Modifier.rotate(180f)
                )
            }
        }
    }
}
