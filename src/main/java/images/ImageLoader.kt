package images

import android.app.Activity
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.images.loadResult
import com.bumptech.glide.Glide
import com.draravel.secondscreen.engine.contentfulapi.assets.ContentfulAsset

/**
 * Puts Contentful images into image views through Glide. A raster image is asked for at the
 * view's size (the URL that ContentfulAsset builds); a vector one at its own size.
 */
object ImageLoader {

    /** No placeholder clears the view. */
    fun loadPlaceholder(imageView: ImageView, @DrawableRes placeholder: Int?) =
        imageView.setImageResource(placeholder ?: 0)

    fun loadAsset(imageView: ImageView, asset: ContentfulAsset) = imageView.loadAsset(asset)

    fun loadImage(imageView: ImageView, asset: ContentfulAsset) = imageView.loadAsset(asset)
}

fun loadImage(imageView: ImageView, asset: ContentfulAsset) = imageView.loadAsset(asset)

/**
 * [fallback] shows while loading and when the load fails; [callback] hears whether it worked.
 */
fun ImageView.loadAsset(
    asset: ContentfulAsset,
    @DrawableRes fallback: Int? = null,
    isVector: Boolean = false,
    callback: ((Boolean) -> Unit)? = null
) {
    val url = if (isVector) asset.getImageUrl(null, null)
    else asset.getImageUrl(width.takeIf { it > 0 }, height.takeIf { it > 0 })
    var request = Glide.with(this).load(url)
    if (fallback != null) request = request.placeholder(fallback).error(fallback)
    if (callback != null) request = request.listener(loadResult(callback))
    request.into(this)
}

/**
 * The older form of [loadAsset]: [isNeedCenterCrop] crops to the view, [isNeedDefault] shows the
 * app's placeholder while loading. [activity] is not needed: Glide follows the view.
 */
fun ImageView.loadImage(
    proxyImage: ContentfulAsset,
    activity: Activity?,
    isNeedCenterCrop: Boolean = false,
    isNeedDefault: Boolean = false,
    callback: ((Boolean) -> Unit)?
) {
    if (isNeedCenterCrop) scaleType = ImageView.ScaleType.CENTER_CROP
    loadAsset(proxyImage, if (isNeedDefault) android.R.color.darker_gray else null, callback = callback)
}
