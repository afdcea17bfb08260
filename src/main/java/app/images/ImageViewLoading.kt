package app.images

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Loads the image at [url] into this view; [onResult] says whether it loaded. */
fun ImageView.load(url: String, onResult: (Boolean) -> Unit) {
    Glide.with(this).load(url).listener(loadResult(onResult)).into(this)
}

/** A Glide listener that tells [onResult] whether the image loaded, and lets Glide show it. */
fun loadResult(onResult: (Boolean) -> Unit) = object : RequestListener<Drawable> {
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        onResult(true)
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        onResult(false)
        return false
    }
}
