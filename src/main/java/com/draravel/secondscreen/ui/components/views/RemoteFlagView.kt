/*
 * Inflates view_remote_flag into itself and exposes a flag image, an overlay image and a text
 * view. Each is looked up by id on every access, and the !! throws if an id is missing.
 */
package com.draravel.secondscreen.ui.components.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.assets.ContentfulAsset
import com.draravel.secondscreen.ui.components.styled.StyledTextView
import images.loadAsset

open class RemoteFlagView : FrameLayout {
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_remote_flag, this)
    }

    /**
     * Delegates to the three-argument constructor, so each constructor path inflates the layout
     * only once.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.view_remote_flag, this)
    }

    private val flagImageView: ImageView
        get() = findViewById(R.id.flag_image)!!

    fun setFlagAsset(asset: ContentfulAsset?) {
        if (asset != null) {
            flagImageView.loadAsset(asset)
            flagImageView.visibility = View.VISIBLE
        } else {
            flagImageView.setImageDrawable(null)
            flagImageView.visibility = View.GONE
        }
    }

    private val overlayImageView: ImageView
        get() = findViewById(R.id.overlay_image)!!

    var overlayIcon: Int? = null
        set(value) {
            field = value
            // A null value clears the image, since resource id 0 sets no drawable.
            overlayImageView.setImageResource(value ?: 0)
        }

    /**
     * This holds a dimension resource id, not pixels. The setter resolves it with getDimension and
     * shifts the overlay down by that amount, or back to 0 when null.
     */
    var topOverlayInset: Int? = null
        set(value) {
            field = value
            overlayImageView.translationY = value?.let { resources.getDimension(it) } ?: 0F
        }

    var flagText: String?
        get() = flagTextView.text.toString()
        /**
         * The JVM name avoids a clash with the setFlagText function below, which would otherwise
         * share this setter's signature.
         */
        @JvmName("assignFlagText")
        set(value) {
            flagTextView.text = value
        }

    fun setFlagText(text: String?) {
        flagText = text
    }

    val flagTextView: StyledTextView
        get() = findViewById(R.id.flag_text)!!
}
