/*
 * Delivers an image result wrapped in a fade drawable from the target's placeholder to the
 * result's drawable.
 */
package app.image2

import app.imagedrawable.FadeDrawable
import app.imageresult.ImageFailure
import app.imageresult.ImageResult
import app.imageresult.ImageSuccess

internal class ResultDispatcher(
    private val target: DrawableTarget,
    private val result: ImageResult,
    val index: Int,
    val enabled: Boolean,
) : Delivery {

    override fun deliver() {
        // Skipping the fade is allowed for failures and for uncached successes; a cached success
        // sets it false.
        val drawable = FadeDrawable(
            placeholder = target.placeholder,
            newDrawable = result.getDrawable(),
            source = result.getRequest().source(),
            index = index,
            allowSkipFade = result !is ImageSuccess || result.isCached.not(),
            isPlaceholderVisible = enabled
        )
        // Successes go to onLoadStarted and failures to onLoadFailed. Any other result type
        // delivers nothing.
        when (result) {
            is ImageSuccess -> target.onLoadStarted(drawable)
            is ImageFailure -> target.onLoadFailed(drawable)
        }
    }
}
