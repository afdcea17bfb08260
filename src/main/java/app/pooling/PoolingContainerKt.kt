package app.pooling

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.ancestors
import androidx.core.view.children
import app.pooling.LegNumberAttachListener

/**
 * Registers [listener] in this view's listener holder. The listener is called when this
 * view is released through [releaseViewTree] or [releaseChildren].
 *
 * @param listener The callback to be invoked when this view is released.
 */
@SuppressLint("ExecutorRegistration")
fun View.addListener(listener: LegNumberAttachListener) =
        holderOf(this).addListener(listener)

/**
 * Fires [LegNumberAttachListener.onRelease] on this [View] and all of its children
 * recursively.
 */
fun View.releaseViewTree() =
        allViews.forEach { holderOf(it).notifyRelease() }

/**
 * Fires [LegNumberAttachListener.onRelease] on all direct children of this [ViewGroup].
 */
fun ViewGroup.releaseChildren() =
        children.forEach { holderOf(it).notifyRelease() }


// The listener holder is kept in a view tag.
private val View.holderTagId
    get() = PoolingContainerTags.listenerHolderTag

/**
 * Creates the holder on first use and stores it in the view's tag, so later calls on the same view
 * reuse it. Removing a listener or releasing a view that never had one also leaves an empty holder
 * in the tag.
 */
private fun holderOf(view: View): PoolingContainerListenerHolder =
        (view.getTag(view.holderTagId) as PoolingContainerListenerHolder?) ?: run {
            PoolingContainerListenerHolder()
                    .also {
                        view.setTag(view.holderTagId, it)
                    }
        }

/**
 * This is a separate tag from the holder tag. It holds a Boolean written by setPoolingContainer.
 */
private val View.poolingTagId
    get() = PoolingContainerTags.poolingContainerTag

/**
 * Marks this view as a pooling container, or not, by storing [value] in a view tag.
 *
 * @param value Whether this view is a pooling container.
 */
fun View.setPoolingContainer(value: Boolean) = setTag(poolingTagId, value)

/**
 * @return Whether this view is marked as a pooling container; `false` if it was never set.
 */
fun View.isPoolingContainer(): Boolean =
        getTag(poolingTagId) as? Boolean ?: false

/**
 * @return Whether any ancestor of this view is marked as a pooling container.
 */
fun View.isWithinPoolingContainer(): Boolean =
        ancestors.any { it is View && it.isPoolingContainer() }

/**
 * Remove [listener] from this view's listener holder.
 *
 * @param listener The callback to remove
 */
@SuppressLint("ExecutorRegistration")
fun View.removeListener(listener: LegNumberAttachListener) =
        holderOf(this).removeListener(listener)
