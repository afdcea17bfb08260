/*
 * Suspends until Glide has loaded a drawable resource by bridging its callback listener to a
 * coroutine. The request caches all disk data and uses the resource id as its signature. Whichever
 * callback fires resumes the coroutine: with the drawable on success, or with null on failure.
 */
package app.result

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun RequestManager.awaitDrawable(@DrawableRes id: Int): Drawable? =
    suspendCoroutine { cont ->
        val listener = object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Returning true tells Glide the event is handled, so no target receives the
                // resource.
                cont.resume(resource)
                return true
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // Failure resumes with null rather than throwing, so callers see a null drawable
                // instead of an exception.
                cont.resume(null)
                return true
            }
        }

        // suspendCoroutine is not cancellable, so a cancelled caller still waits for the load to
        // finish.
        load(id)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .signature(ObjectKey(id))
            .listener(listener)
            .submit()
    }
