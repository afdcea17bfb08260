/*
 * Presents a player channel as a VideoStream by parsing its stream name. The kind comes from
 * substring checks on that name. For boat streams, a three-character code and a camera digit are
 * cut from the text after "boat". The code is uppercased to look up a team name, and that name and
 * the camera number fill the localized display name; other kinds use fixed string resources. Every
 * property is recomputed from the channel on each read.
 */
package com.draravel.secondscreen.engine.controllers.video

import android.content.Context
import android.widget.ImageView
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.controllers.video.VideoStream.StreamKind
import com.draravel.secondscreen.engine.contentfulapi.model.teamWithAbbreviation
import images.ImageLoader
import java.util.Locale
import org.koin.core.component.KoinComponent
import app.teams.TeamsProvider
import soldavo.player.SoldavoChannel

class ChannelVideoItem(private val channel: SoldavoChannel) : VideoStream, KoinComponent {

    override fun setIconInto(imageView: ImageView) {
        ImageLoader.loadPlaceholder(imageView, iconResource)
    }

    /**
     * Resolved from Koin on first use by name, not at construction; mode NONE does no locking.
     */
    private val context: Context by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<Context>() }

    private fun teamNameFor(countryCode: String?): String? {
        if (countryCode == null) {
            return null
        }

        val teams = getKoin().get<TeamsProvider>().teams
        val teamName = teams?.teamWithAbbreviation(countryCode)
        // Falls back to the code itself when no teams are loaded or none matches, so an unmatched
        // "NZL" shows as "NZL".
        return teamName?.name ?: countryCode
    }

    override val name: String
        get() {
            return when (kind) {
                StreamKind.WORLD_FEED -> context.getString(R.string.screens_content_race_live_stream_world_feed)
                StreamKind.UMPAPP -> context.getString(R.string.screens_content_race_live_stream_umpapp)
                StreamKind.BOAT -> context.getString(
                    R.string.screens_content_race_live_stream_boat_format,
                    teamNameFor(url?.uppercase(Locale.ROOT)) ?: "",
                    boatCamNumber ?: ""
                )
                StreamKind.HELI -> context.getString(R.string.screens_content_race_live_stream_heli)
                StreamKind.UNKNOWN -> ""
            }
        }

    override val url: String?
        get() = when (kind) {
            StreamKind.BOAT -> {
                val urls: List<String> = channel.streamName.split("boat")
                if (urls.size >= 2) {
                    // For example, "xboatnzl2" splits into "x" and "nzl2", giving "nzl". A segment
                    // shorter than three characters is returned whole by substringSafe.
                    urls[1].substringSafe(0, 3)
                } else null
            }
            else -> null
        }
    override val streamId: String
        get() {
            return channel.streamId
        }
    override val kind: StreamKind
        get() = when {
            // Checks run in this order, so a name containing both "worldfeed" and "boat" is
            // WORLD_FEED. Matching is case-sensitive.
            channel.streamName.contains("worldfeed") || channel.streamName.contains("eventtv") ->
                StreamKind.WORLD_FEED
            channel.streamName.contains("umpapp") ->
                StreamKind.UMPAPP
            channel.streamName.contains("boat") ->
                StreamKind.BOAT
            channel.streamName.endsWith("heli") ->
                StreamKind.HELI
            else ->
                StreamKind.UNKNOWN
        }

    val boatCamNumber: String?
        get() {
            return when (kind) {
                StreamKind.BOAT -> {
                    val urls: List<String> = channel.streamName.split("boat")
                    // Needs "boat" to occur at least twice: "xboatnzl2boat" splits into "x",
                    // "nzl2" and "", giving "2". With only one occurrence this is null, and the
                    // display name gets an empty camera part.
                    if (urls.size >= 3) {
                        urls[1].substringSafe(3, 4)
                    } else null
                }
                else -> null
            }
        }

    private fun String.substringSafe(start: Int, end: Int) =
        if (end > length || start > length) this else substring(start, end)

    companion object {
        const val SIZE = 8
    }
}
