/*
 * Shows an animated image from a URL with Coil, picking a GIF decoder by platform level and
 * loading it at the source's full size across the available width.
 */
package app.selectteam

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import coil.size.Size
import com.draravel.secondscreen.R

/** An animated GIF from [gifResource] (a URL), full width, with [placeholder] while it loads. */
@Composable
fun GifImage(
    gifResource: String,
    modifier: Modifier = Modifier,
    placeholder: Painter? = null,
    contentScale: ContentScale = ContentScale.Fit,
) {
    val context = LocalContext.current
    // The loader, with the GIF decoder the platform supports, is built once per composition.
    val imageLoader = remember {
        // remember has no keys, so the loader built with the first context is kept even if the
        // context later changes.
        ImageLoader.Builder(context).components {
            // ImageDecoderDecoder relies on the platform image decoder added in API 28; older
            // devices fall back to Coil's own GifDecoder.
            if (Build.VERSION.SDK_INT >= 28) add(ImageDecoderDecoder.Factory()) else add(GifDecoder.Factory())
        }.build()
    }
    // Size.ORIGINAL decodes at the image's own pixel size instead of the view's bounds; this
    // request is rebuilt on every recomposition.
    val request = ImageRequest.Builder(context).data(gifResource).size(Size.ORIGINAL).build()
    // A null content description marks the image as decorative, and the transparent background
    // leaves whatever is behind it visible.
    Image(
        rememberAsyncImagePainter(request, imageLoader, placeholder = placeholder, contentScale = contentScale),
        null,
        modifier.fillMaxWidth().background(colorResource(R.color.transparent)),
    )
}
