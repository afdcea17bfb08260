package app.home

import android.view.View
import android.widget.ImageView
import app.ui.util.screenPosition

/**
 * Call again whenever positions change; nothing here reacts to scrolling by itself.
 */
object ParallaxHelper {

    /**
     * Applies parallax effect to the image view based on its position relative to the parent's center.
     *
     * @param imageView The background image view to apply parallax effect.
     * @param parent The parent view to calculate offsets.
     * @param imageViewOffsetPx Offset in pixels, half of which is added to the image view's position.
     */
    @JvmStatic
    fun applyParallax(imageView: ImageView, parent: View, imageViewOffsetPx: Int) {
        imageView.applyParallaxOffset(parent, imageViewOffsetPx)
    }

    private fun ImageView.applyParallaxOffset(parent: View, imageViewOffsetPx: Int) {
        // parent.height / 2 is integer division, as is imageViewOffsetPx / 2 below (5 becomes 2).
        val screenCenterY = parent.screenPosition.y + (parent.height / 2)
        // Calculating the center of ImageView without its current translation
        val imageViewCenterY = screenPosition.y - translationY + (imageViewOffsetPx / 2)
        // Moving the image view by a fraction of its distance to the parent's center
        translationY = (screenCenterY - imageViewCenterY) * 0.2f
    }
}
