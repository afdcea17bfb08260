/*
 * Draws the home screen header: a background image loaded from the state's image URL fills the
 * whole area, a round black settings button sits near the top-right, and a greeting with the
 * user's name is stacked above the bottom-left corner. Data flows one way:
 * PointsOverviewUsecase.State supplies imageUrl and userName, the caller's modifier sizes the
 * outer Box, and a tap on the settings button calls settingsOnClick. Children of a Box are drawn
 * in order, so the image comes first to stay behind the button and both texts.
 */
package app.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter

import com.draravel.secondscreen.R

import home.PointsOverviewUsecase

/**
 * The modifier goes only on the outer Box, so the caller decides the header's size; every child is
 * placed relative to that area.
 */
@Composable
fun HomeHeaderView(
    state: PointsOverviewUsecase.State,
    modifier: Modifier,
    settingsOnClick: () -> Unit

) {
    Box(
        modifier = modifier
    ) {
        // rememberAsyncImagePainter loads the URL with Coil and keeps the same painter across
        // recompositions; ContentScale.Crop scales the image to cover the full box and trims the
        // overflow instead of leaving empty bars.
        Image(
            painter = rememberAsyncImagePainter(model = state.imageUrl), contentDescription = stringResource(
            id = R.string.home_screen_header_img_desc
        ), contentScale = ContentScale.Crop, modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .align(Alignment.TopCenter)
        )
        // The padding sits on this wrapper rather than on the button, offsetting it 50dp down and
        // 16dp in from the top-end corner without changing the button's own 40dp size.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 50.dp)
                .padding(end = 16.dp)
        ) {
            // The 40dp black circle holds a 20dp green icon centred inside it, which leaves a 10dp
            // ring on each side.
            IconButton(onClick = settingsOnClick,
                modifier = Modifier
                    .background(Color.Black, CircleShape)
                    .height(40.dp)
                    .width(40.dp),
                content = {
                    Icon(
                        painter = painterResource(
                            id = R.drawable.settings_icon
                        ), modifier = Modifier
                            .height(20.dp)
                            .width(20.dp)
                            .align(Alignment.Center), contentDescription = null,
                        tint = Color.Green
                    )
                })
        }
        // Both texts are aligned to BottomStart and lifted by bottom padding: the greeting by
        // 185dp and the name by 150dp, so the greeting's bottom edge sits 35dp above the name's.
        Text(
            text = stringResource(id = R.string.home_screen_header_hello),
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(bottom = 185.dp)
                .padding(horizontal = 16.dp),
            color = colorResource(
                id = R.color.white
            ),
            style = MaterialTheme.typography.subtitle2
        )

        // The name comes straight from state, so a change to userName recomposes only this text.
        Text(
            text = state.userName,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(bottom = 150.dp)
                .padding(horizontal = 16.dp),
            color = colorResource(
                id = R.color.white
            ),
            style = MaterialTheme.typography.h2
        )

    }

}
