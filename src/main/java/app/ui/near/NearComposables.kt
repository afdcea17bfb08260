/*
 * Shows one NFT as a square, rounded, cropped image loaded from its media value, with a red series
 * badge over the top-left corner. The badge only appears when formatSubtitle returns text for the
 * same NFT.
 */
package app.ui.near

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.profile.NFT
import shapes.Shapes

object NearComposables {
    /**
     * image with an optional series badge over it.
     */
    val content: @Composable (NFT) -> Unit = { nft ->
        Box(Modifier.padding(horizontal = 4.dp)) {
            // aspectRatio(1f) makes the height equal the filled width, so a 300dp-wide slot yields
            // a 300x300 image.
            AsyncImage(
                model = nft.metadata.media,
                contentDescription = null,
                modifier = Modifier.clip(RoundedCornerShape(16.dp)).fillMaxWidth().aspectRatio(1f),
                contentScale = ContentScale.Crop,
            )
            // This is placed after the image in the Box so it draws on top, and a null subtitle
            // means no badge is composed.
            nft.formatSubtitle(LocalContext.current.resources)?.let { seriesText ->
                Box(
                    Modifier.align(Alignment.TopStart)
                        .background(colorResource(R.color.superchargeRed), Shapes.badgeShape(14.dp))
                        .padding(start = 16.dp, top = 12.dp, end = 30.dp, bottom = 12.dp)
                ) {
                    // The text stays white on the red background whatever the theme colors are.
                    Text(seriesText, color = Color.White, style = MaterialTheme.typography.h4)
                }
            }
        }
    }
}
