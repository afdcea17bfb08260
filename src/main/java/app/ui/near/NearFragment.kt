/*
 * Renders one of three success views chosen by the view model's state: an NFT gallery for a linked
 * account, a prompt to create or connect an account, or a season pass claim view. NearScreen
 * collects the view model's state flow and passes it to NearContent, with view-model method
 * references as callbacks. NearContent wraps the state in a scaffold and a fetch container, and
 * NearSuccessContent then picks the view by the state's subtype. Opening web pages and showing the
 * success dialog go through callbacks from the caller, while alert clicks start a view intent
 * directly from the local context. The header image and the body read the same state, so they
 * change together.
 */
package app.ui.near

import home.AlertUsecase
import android.content.Intent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import app.result.ApiResponse
import app.result.successOrNull
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.profile.NFT
import app.ui.composables.FetchableContentContainer
import app.ui.composables.Carousel
import app.ui.composables.DraraVelScaffold
import dialogs.showCancellableDialog
import com.draravel.secondscreen.ui.components.controls.PrimaryButton
import app.home.ui.HomeAlertComponent

@Composable
fun NearScreen(
    viewModel: NearViewModel,
    openWebUrl: (String) -> Unit,
    openAuthWebUrl: (String, String) -> Unit,
    showSeasonPassSuccessDialog: () -> Unit,
    alertMessage: String,
) {
    // The view model's flow is collected with Idle as its starting value, so the fetch container
    // sees Idle until the first emission arrives.
    val state by viewModel.state.collectAsState(initial = ApiResponse.Idle)
    // The method references bind the view model's fetch, redeem and clear-redeem functions. This
    // keeps NearContent free of the view model, so it can be driven by any state value.
    NearContent(
        state = state,
        openWebUrl = openWebUrl,
        openAuthWebUrl = openAuthWebUrl,
        onRetryFetch = viewModel::fetchData,
        onRedeemClicked = viewModel::redeemSeasonPass,
        onRedeemRetryCancelled = viewModel::clearRedeemState,
        showSeasonPassSuccessDialog = showSeasonPassSuccessDialog,
        alertMessage = alertMessage,
    )
}

@Composable
fun NearContent(
    state: ApiResponse<NearViewModel.ScreenState, Throwable>,
    openWebUrl: (String) -> Unit,
    openAuthWebUrl: (String, String) -> Unit,
    onRetryFetch: () -> Unit,
    onRedeemClicked: () -> Unit,
    onRedeemRetryCancelled: () -> Unit,
    showSeasonPassSuccessDialog: () -> Unit,
    alertMessage: String,
) {
    // The header and the body both read the same state. When a fetch moves the state to
    // RedeemSeasonPass, the image appears in the same recomposition as the claim view.
    DraraVelScaffold(
        headerContent = {
            // Only the season pass screen shows a header image
            val headerImageUrl = (state.successOrNull() as? NearViewModel.ScreenState.RedeemSeasonPass)
                ?.seasonPassLogoUrl
                ?.getImageUrl(null, null)
            if (headerImageUrl != null) {
                // The image is cropped to fill the full width. The header height therefore comes
                // from the width and the image's own aspect ratio.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current).data(headerImageUrl).build(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Crop
                )
            }
        },
        content = {
            FetchableContentContainer(
                state = state,
                onRetryClicked = onRetryFetch,
                onDismissed = null,
                successfulContent = { successData ->
                    NearSuccessContent(
                        successData,
                        openWebUrl,
                        openAuthWebUrl,
                        onRedeemClicked = onRedeemClicked,
                        onRedeemRetryCancelled = onRedeemRetryCancelled,
                        showSeasonPassSuccessDialog = showSeasonPassSuccessDialog,
                        alertMessage = alertMessage,
                    )
                }
            )
        }
    )
}

@Composable
fun NearSuccessContent(
    state: NearViewModel.ScreenState,
    openWebUrl: (String) -> Unit,
    openAuthWebUrl: (String, String) -> Unit,
    onRedeemClicked: () -> Unit,
    onRedeemRetryCancelled: () -> Unit,
    showSeasonPassSuccessDialog: () -> Unit,
    alertMessage: String,
) {
    // Dispatch is by runtime subtype. Any other ScreenState subtype matches the else branch and
    // draws nothing.
    when (state) {
        is NearViewModel.ScreenState.Gallery ->
            NearGallery(state, showSeasonPassSuccessDialog, stringResource(R.string.screens_near_gallery_alert))
        is NearViewModel.ScreenState.ConnectAccount ->
            NearNotIntegrated(state = state, openWebUrl = openWebUrl, openAuthWebUrl = openAuthWebUrl, alertMessage = alertMessage)
        is NearViewModel.ScreenState.RedeemSeasonPass ->
            RedeemSeasonPass(state, onRedeemClicked, onRedeemRetryCancelled)
        else -> {}
    }
}

@Composable
fun NearGallery(
    state: NearViewModel.ScreenState.Gallery,
    showSeasonPassSuccessDialog: () -> Unit,
    alertMessage: String
) {
    // The dismissal is kept in local remembered state, not in the view model. If the gallery
    // leaves composition and comes back, the alert is shown again.
    var showAlert by remember { mutableStateOf(true) }
    val context = LocalContext.current

    // The effect is keyed on the flag, so it reruns only when the flag changes or the gallery
    // re-enters composition. A true value held across recompositions calls the dialog callback
    // just once.
    LaunchedEffect(state.showSeasonPassSuccess) {
        when (state.showSeasonPassSuccess) {
            true -> showSeasonPassSuccessDialog()
            else -> {}
        }
    }

    Column(Modifier.fillMaxSize()) {
        Column(Modifier.padding(horizontal = 16.dp)) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Box {
                    Image(
                        painter = painterResource(R.drawable.ic_near_logo),
                        contentDescription = stringResource(R.string.screens_near_logo_content_description),
                        modifier = Modifier.width(70.dp).height(28.dp)
                    )
                }
                // The weighted spacer takes all free width in the row, which pushes the account id
                // to the right edge opposite the logo.
                Spacer(Modifier.weight(1f))
                Text(
                    text = state.nearAccount.id,
                    color = Color.White,
                    style = MaterialTheme.typography.h6.copy(
                        fontWeight = FontWeight.Bold,
                        fontStyle = FontStyle.Italic
                    )
                )
            }
            Spacer(Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.screens_near_populated_title).uppercase(),
                color = Color.White,
                style = MaterialTheme.typography.h5
            )
        }
        Spacer(Modifier.height(16.dp))
        Box {
            // The alert is rebuilt from parameters on each recomposition. Clearing it sets
            // showAlert to false, which feeds back into isVisible on the next pass.
            HomeAlertComponent(
                alert = AlertUsecase.State(
                    id = "1",
                    message = alertMessage,
                    age = null, url = null, isVisible = showAlert
                ),
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 16.dp
                    ),
                onAlertCleared = { showAlert = false },
                onAlertClicked = {
                    val intent = Intent(Intent.ACTION_VIEW, "https://site.example/dock".toUri())
                    context.startActivity(intent)
                }
            )
        }
        Spacer(Modifier.height(16.dp))
        // In this Box the background image is drawn first, so the gallery or the empty-state
        // column is layered on top of it. FillBounds stretches the image to the box without
        // keeping its aspect ratio.
        Box {
            Image(
                painter = painterResource(R.drawable.ic_settings_background),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            // This check is the precondition for NftGallery, which indexes the list by the current
            // page and needs at least one item.
            if (state.nearAccount.nfts.isNotEmpty()) {
                NftGallery(state.nearAccount.nfts)
            } else {
                // The column is centred inside the Box with 24dp of padding on every side. The
                // empty-state image and text therefore sit in the middle of the stretched
                // background.
                Column(
                    modifier = Modifier.padding(24.dp).align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_empty_nft),
                        contentDescription = null
                    )
                    Spacer(Modifier.height(32.dp))
                    Text(
                        text = stringResource(R.string.screens_near_empty_state_description),
                        color = colorResource(R.color.white),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        }
    }
}

@Composable
fun NearNotIntegrated(state: NearViewModel.ScreenState.ConnectAccount, openWebUrl: (String) -> Unit, openAuthWebUrl: (String, String) -> Unit, alertMessage: String) {
    // The context is captured during composition, because the click lambda runs outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    Column(Modifier.fillMaxSize()) {
        Column(
            Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 40.dp)
        ) {
            Spacer(Modifier.height(60.dp))
            Box {
                // isVisible is fixed to true and onAlertCleared does nothing. The alert in this
                // view therefore stays on screen for as long as the view is shown.
                HomeAlertComponent(
                    alert = AlertUsecase.State(
                        id = "1",
                        message = alertMessage,
                        age = null, url = null, isVisible = true
                    ),
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            end = 16.dp,
                            bottom = 16.dp
                        ),
                    onAlertCleared = {},
                    onAlertClicked = {
                        val intent = Intent(Intent.ACTION_VIEW, "https://site.example/dock".toUri())
                        context.startActivity(intent)
                    }
                )
            }
            // Creating and connecting an account both open the signed-in NEAR pages; "find out
            // more" opens the FAQ.
            PrimaryButton(
                text = stringResource(R.string.screens_near_create_account_cta).uppercase(),
                onClick = { openAuthWebUrl("near_create_account", state.createUrl) },
            )
            // The create and connect buttons each pass a distinct key string as the first
            // argument. The second argument is the matching URL from the state.
            Spacer(Modifier.height(16.dp))
            PrimaryButton(
                text = stringResource(R.string.screens_near_connect_account_cta).uppercase(),
                onClick = { openAuthWebUrl("near_connect_account", state.connectUrl) },
            )
            Spacer(Modifier.height(16.dp))
            // The plain text is made clickable instead of using a button. The find-out-more URL
            // opens through openWebUrl, not the authenticated opener.
            Text(
                text = stringResource(R.string.screens_near_find_out_more),
                modifier = Modifier.clickable { openWebUrl(state.findOutMoreUrl) },
                color = colorResource(R.color.white),
                style = MaterialTheme.typography.body1
            )
        }
    }
}

@Composable
fun RedeemSeasonPass(
    state: NearViewModel.ScreenState.RedeemSeasonPass,
    onRedeemClicked: () -> Unit,
    onRedeemRetryCancelled: () -> Unit,
) {
    Box {
        Column(
            Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .padding(bottom = 48.dp)
        ) {
            // The weighted spacer takes all free height, which pushes the gradient block down to
            // the bottom padding of 48dp.
            Spacer(Modifier.weight(1f))
            // The gradient runs from transparent at the top to the dialog background colour at the
            // bottom. The 120dp spacer gives it room to fade in above the heading.
            Column(
                Modifier.background(
                    Brush.verticalGradient(
                        listOf(
                            colorResource(R.color.transparent),
                            colorResource(R.color.infoDialogBg)
                        )
                    )
                )
            ) {
                Spacer(Modifier.height(120.dp))
                Text(
                    text = stringResource(R.string.screens_season_pass_heading).uppercase(),
                    color = colorResource(R.color.white),
                    style = MaterialTheme.typography.h5
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.screens_season_pass_description),
                    color = colorResource(R.color.white),
                    style = MaterialTheme.typography.body1
                )
                Spacer(Modifier.height(56.dp))
                PrimaryButton(
                    text = stringResource(R.string.screens_season_pass_claim_cta).uppercase(),
                    loading = state.redeemState is ApiResponse.Idle,
                    onClick = onRedeemClicked,
                )
            }
        }
        // The error dialog is drawn on top of the claim view for as long as redeemState stays a
        // Failure. Retrying calls onRedeemClicked again, and cancelling calls
        // onRedeemRetryCancelled, which clears the redeem state.
        if (state.redeemState is ApiResponse.Failure) {
            showCancellableDialog(
                stringResource(R.string.error_dialog_title),
                stringResource(R.string.screens_season_pass_error_dialog_body),
                stringResource(R.string.error_dialog_button),
                onRedeemClicked,
                onRedeemRetryCancelled,
                subtitleText = (state.redeemState as ApiResponse.Failure).errorObject.stackTraceToString().take(400),
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NftGallery(
    nfts: List<NFT>
) {
    // The page count is a lambda, so the pager reads the current list size rather than the size
    // when the state was first created.
    val pagerState = rememberPagerState { nfts.size }
    val scrollState = rememberScrollState()

    // Scroll the details back to the top whenever another NFT is shown
    LaunchedEffect(pagerState.currentPage) {
        // scrollTo runs as a suspend call inside the effect. The effect restarts on each page
        // change, so a quick swipe cancels any reset still running for the previous page.
        scrollState.scrollTo(0)
    }

    // The details below the carousel follow the settled current page. With three NFTs, for
    // example, swiping from page 0 to page 1 changes the title and description to those of
    // nfts[1].
    val nft = nfts[pagerState.currentPage]
    Column {
        // This is the only weighted child in the column, so it gets all the height left after the
        // details column is measured. The 0.9 value does not change the result while no other
        // child has a weight.
        Carousel(
            nfts,
            Modifier
                .weight(0.9f)
                .fillMaxWidth(),
            pagerState,
            contentPadding = PaddingValues(horizontal = 20.dp),
            pageForData = NearComposables.content,
        )
        // The details scroll on their own, so a long description does not push the carousel off
        // screen. scrollState is reset to the top by the page-change effect above.
        Column(
            Modifier
                .padding(horizontal = 28.dp)
                .verticalScroll(scrollState)
        ) {
            Text(
                text = nft.metadata.title,
                color = colorResource(R.color.white),
                style = MaterialTheme.typography.h6
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = nft.metadata.description,
                color = colorResource(R.color.white),
                style = MaterialTheme.typography.body1
            )
            Spacer(Modifier.height(32.dp))
        }
    }
}
