/*
 * Callback contract for reacting when a content tab is selected.
 */
package app.content

import com.draravel.secondscreen.ui.screens.content.ContentTab

interface ContentTabListener {
    fun onTabSelected(contentTab: ContentTab)
}
