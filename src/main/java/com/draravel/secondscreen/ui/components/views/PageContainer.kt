/*
 * Wraps an inner FrameLayout, pageInner, inflated through ViewPageContainerBinding. Until
 * pageInner is assigned, every addView overload and clip setter acts on the ConstraintLayout
 * itself. After that, children and clip flags go to pageInner. Its maximum width and side margins
 * come from XML, and its height mirrors this view's own layout height.
 */
package com.draravel.secondscreen.ui.components.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.draravel.secondscreen.R
import app.binding.ViewPageContainerBinding
import app.ui.util.getDimension2
import app.ui.util.inflateBinding

class PageContainer : ConstraintLayout {
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = inflateBinding(ViewPageContainerBinding::inflate)
        pageInner = binding.pageInner
        // The super constructor may call the clip setters while loaded is still false, so the
        // current flags are copied across here.
        pageInner.clipChildren = clipChildren
        pageInner.clipToPadding = clipToPadding
        context.theme.obtainStyledAttributes(attrs, R.styleable.PageContainer, 0, 0).let {
            try {
                // Each attribute is applied only when present, so otherwise the values from the
                // inflated layout stand.
                if (it.hasValue(0))
                    setPageMaxWidth(
                        it.getDimension2(0, R.dimen.page_max_width).toInt()
                    )
                if (it.hasValue(1))
                    setMinimumMargin(
                        it.getDimension2(1, R.dimen.side_inset).toInt()
                    )
            } finally {
                it.recycle()
            }
        }
    }

    /**
     * True only after the constructor assigns pageInner.
     */
    private val loaded: Boolean
        get() = this::pageInner.isInitialized
    private lateinit var binding: ViewPageContainerBinding
    private lateinit var pageInner: FrameLayout

    override fun addView(child: View) {
        if (loaded) pageInner.addView(child)
        else super.addView(child)
    }

    override fun setClipChildren(clipChildren: Boolean) {
        super.setClipChildren(clipChildren)
        if (loaded) pageInner.clipChildren = clipChildren
    }

    override fun setClipToPadding(clipToPadding: Boolean) {
        super.setClipToPadding(clipToPadding)
        if (loaded) pageInner.clipToPadding = clipToPadding
    }

    /**
     * Copies only the height, so a wrap_content or fixed height given to this view reaches
     * pageInner; pageInner's width is untouched.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        if (params != null) {
            val pageParams = pageInner.layoutParams
            pageParams.height = params.height
            pageInner.layoutParams = pageParams
        }
    }

    /**
     * Sets the same value as the left and right margin on pageInner's constraint layout params.
     */
    fun setMinimumMargin(minimumMargin: Int) {
        pageInner.updateLayoutParams<ConstraintLayout.LayoutParams> {
            leftMargin = minimumMargin
            rightMargin = minimumMargin
        }
    }

    /**
     * matchConstraintMaxWidth limits pageInner only while its width is a match-constraint
     * dimension.
     */
    fun setPageMaxWidth(pageMaxWidth: Int) {
        pageInner.updateLayoutParams<ConstraintLayout.LayoutParams> {
            matchConstraintMaxWidth = pageMaxWidth
        }
    }

    override fun addView(child: View, index: Int) {
        if (loaded) pageInner.addView(child, index)
        else super.addView(child, index)
    }

    override fun addView(child: View, width: Int, height: Int) {
        if (loaded) pageInner.addView(child, width, height)
        else super.addView(child, width, height)
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams?) {
        if (loaded) pageInner.addView(child, params)
        else super.addView(child, params)
    }
}
