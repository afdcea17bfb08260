/*
 * Renders the details screen of a loyalty activity and connects it to its view model.
 * ActivityDetailsScreen collects the view model's state and passes it to ActivityDetailsContent,
 * together with the back callback and the view model's creditActivityIfNeeded.
 * ActivityDetailsContent draws a header image, a points tab, the title, the description and a
 * start button. The button and the error dialog's retry both ask the view model to credit the
 * activity. While the credit state is Idle the button shows loading, a Failure opens an error
 * dialog, and a success hands the credited LoyaltyActivity to onStartWebView.
 */
package activities2

import android.content.res.Resources
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.components.controls.PrimaryButton
import dialogs.showCancellableDialog
import app.activity.LoyaltyActivity
import app.result.ApiResponse
import app.result.successOrNull
import app.ui.composables.BottomSheetScaffold

/**
 * Holds no state of its own: all data comes in through state, and every user action leaves through
 * the two callbacks.
 */
@Composable
fun ActivityDetailsContent(state: ActivityDetailsViewModel.State, onBackPressed: () -> Unit, onStartActivity: () -> Unit) {
    // These Resources go to getCtaText and getPointsText, which build the button label and the
    // points label from them.
    val resources: Resources = LocalContext.current.resources
    BottomSheetScaffold(
        backgroundColor = colorResource(R.color.white),
        modifier = Modifier.fillMaxSize(),
        buttons = { modifier ->
            if (state.activityState.url != null) {
                val activityState = state.activityState
                // Loading is true only while creditState is ApiResponse.Idle. A null creditState,
                // a success or a failure all show the normal button.
                PrimaryButton(
                    text = activityState.getCtaText(resources),
                    modifier = modifier,
                    loading = state.creditState is ApiResponse.Idle,
                    onClick = onStartActivity,
                )
            }
        },
    ) {
        val activityState = state.activityState
        Column {
            Box(modifier = Modifier.fillMaxWidth()) {
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(activityState.image)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillHeight,
                )
                // The black circle comes from the icon's own modifier, applied before its 6.dp
                // padding, so the circle takes in that padding around the white icon.
                IconButton(
                    onClick = onBackPressed,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = null,
                        modifier = Modifier
                            .background(Color.Black, CircleShape)
                            .padding(6.dp)
                            .align(Alignment.Center),
                        tint = Color.White,
                    )
                }
                // The points tab is pinned to the image's bottom-start corner. It calls
                // cornerTabShape(14.dp), which leaves topCorner at its default of false.
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .background(colorResource(R.color.superchargeRed), cornerTabShape(14.dp))
                        .padding(start = 16.dp, top = 12.dp, end = 30.dp, bottom = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon (the tick of a complete activity) is a drawable resource id. When it
                    // is null, the icon and its spacer are both dropped.
                    activityState.icon?.also { icon ->
                        Image(
                            painter = painterResource(icon),
                            contentDescription = null,
                            modifier = Modifier.width(20.dp).height(16.dp),
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                    Text(
                        text = activityState.getPointsText(resources).uppercase(),
                        color = colorResource(R.color.white),
                        style = MaterialTheme.typography.caption,
                    )
                }
            }

            Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 20.dp)) {
                // A missing title or description becomes an empty Text rather than being dropped,
                // so the 16.dp spacer between them is always there.
                Text(
                    text = activityState.title.orEmpty(),
                    color = colorResource(R.color.black),
                    style = MaterialTheme.typography.h2,
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = activityState.description.orEmpty(),
                    color = colorResource(R.color.black),
                    style = MaterialTheme.typography.body2,
                )
            }
        }

        // The dialog's primary button reuses onStartActivity. In ActivityDetailsScreen that is
        // creditActivityIfNeeded, so a retry asks for the credit again, while cancelling runs an
        // empty lambda.
        if (state.creditState is ApiResponse.Failure) {
            showCancellableDialog(
                titleText = stringResource(R.string.error_dialog_title),
                bodyText = stringResource(R.string.activity_details_error_dialog_body),
                primaryButtonText = stringResource(R.string.error_dialog_button),
                primaryButtonOnClick = onStartActivity,
                onCancel = {},
                // At most the first 400 characters of the stack trace
                subtitleText = (state.creditState as ApiResponse.Failure).errorObject.stackTraceToString()
                    .take(400),
            )
        }
    }
}

@Composable
fun ActivityDetailsScreen(
    viewModel: ActivityDetailsViewModel,
    onBackPressed: () -> Unit,
    onStartWebView: (LoyaltyActivity) -> Unit,
) {
    // collectAsState recomposes the screen each time the view model's state emits a new value.
    val uiState by viewModel.state.collectAsState()

    // Null when there is no credit state or it is not a success. A non-null value is
    // the LoyaltyActivity handed to the web view.
    val creditState = uiState.creditState?.successOrNull()
    ActivityDetailsContent(
        state = uiState,
        onBackPressed = onBackPressed,
        onStartActivity = viewModel::creditActivityIfNeeded
    )
    // Once the activity has been credited, open it in the web view
    if (creditState != null) {
        // Because the key is Unit, the effect runs once each time this branch enters composition.
        // If a later state carries a different success value while the branch stays in place, the
        // first captured activity is kept and onStartWebView is not called again.
        LaunchedEffect(Unit) {
            onStartWebView(creditState)
        }
    }
}

/**
 * With both defaults this gives a zero-size corner and topCorner false. The Dp is wrapped in a
 * CornerSize before CornerTabShape receives it.
 */
fun cornerTabShape(cornerWidth: Dp = 0.dp, topCorner: Boolean = false): CornerTabShape {
    return CornerTabShape(CornerSize(cornerWidth), topCorner)
}
