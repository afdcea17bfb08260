/*
 * A ViewPager whose touch paging stays off until setSwipeEnabled(true) is called; while off, it
 * neither intercepts nor consumes touches, so they pass on to its children.
 */
package com.draravel.secondscreen.ui.components.base

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NonSwipeableViewPager(context: Context, attributeSet: AttributeSet) :
    ViewPager(context, attributeSet) {
    private var swipeEnabled = false
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // The superclass handler runs only when swiping is enabled, because && stops at false.
        return swipeEnabled && super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return swipeEnabled && super.onTouchEvent(event)
    }

    fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }
}
