/*
 * Supplies video-control tabs to a TabbedFragmentContainer. The tab list is computed once, at
 * construction, from the VideoController. Titles, the count and fragments are then all looked up
 * by position in that list, and each fragment is built from its tab and the stored videoType.
 */
package app.race.tabs

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.result.indexOfFirstOrNull
import com.draravel.secondscreen.engine.controllers.video.VideoController
import com.draravel.secondscreen.ui.components.controls.TabbedFragmentContainer
import com.draravel.secondscreen.ui.screens.content.race.videocontrols.createVideoSubControl
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class VideoTabsAdapter(
    private val fragmentManager: FragmentManager,
    videoController: VideoController,
    private val videoType: VideoController.VideoType
) : TabbedFragmentContainer.TabAdapter, KoinComponent {
    private val context by lazy(LazyThreadSafetyMode.NONE) { get<Context>() }
    /**
     * This is a snapshot: if isLive or highlights change later, the adapter's tabs do not change.
     */
    private val tabs = VideoTab.tabsFor(videoController)

    override fun getTabTitle(pos: Int, context: Context): CharSequence = context.getString(tabs[pos].titleRes)
    override fun getTabIcon(pos: Int): Int? = null

    override fun getFragmentManager(): FragmentManager = fragmentManager

    /**
     * Returns null when the tab was filtered out, for example RACE on a live video.
     */
    fun indexOf(tab: VideoTab): Int? = tabs.indexOfFirstOrNull { it == tab }

    override fun getCount(): Int = tabs.size
    override fun getItem(pos: Int): Fragment = createVideoSubControl(tabs[pos], videoType)
}
