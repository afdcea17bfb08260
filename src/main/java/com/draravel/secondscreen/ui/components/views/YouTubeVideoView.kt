package com.draravel.secondscreen.ui.components.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** Plays a YouTube video, by its id, in the video site's embedded player page. */
class YouTubeVideoView(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    @SuppressLint("SetJavaScriptEnabled")
    fun setVideoId(videoId: String) {
        settings.javaScriptEnabled = true
        loadUrl("https://www.youtube.com/embed/$videoId")
    }
}
