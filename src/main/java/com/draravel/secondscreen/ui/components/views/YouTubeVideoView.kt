package com.draravel.secondscreen.ui.components.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebView
import android.widget.FrameLayout
import com.draravel.secondscreen.R

/**
 * Plays a YouTube video in the embedded player page (R.string.youtube_embed_url + the video id).
 */
@SuppressLint("SetJavaScriptEnabled")
class YouTubeVideoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val webView = WebView(context).also {
        it.settings.javaScriptEnabled = true
        addView(it, LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }

    /**
     * A null id empties the player.
     */
    fun setVideoId(videoId: String?) {
        webView.loadUrl(if (videoId == null) "about:blank" else context.getString(R.string.youtube_embed_url) + videoId)
    }
}
