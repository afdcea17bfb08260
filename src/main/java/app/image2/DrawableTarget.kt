/*
 * An image callback that also supplies an optional placeholder drawable.
 */
package app.image2

import android.graphics.drawable.Drawable
import app.image.ImageCallback

interface DrawableTarget : ImageCallback {
    val placeholder: Drawable?
}
