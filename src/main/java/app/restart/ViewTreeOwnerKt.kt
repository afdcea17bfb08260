package app.restart

import android.view.View

/**
 * Returns the nearest [RestarterOwner] from the view tree of this view, or null if one can't be found.
 */
fun View.findViewTreeOwner(): RestarterOwner? =
    generateSequence(this) { it.parent as? View }
        .mapNotNull { it.getTag(RestarterTags.viewTreeOwnerTag) as? RestarterOwner }
        .firstOrNull()

/**
 * Stores [owner] in a tag of this view.
 */
fun View.setViewTreeOwner(owner: RestarterOwner) {
    // findViewTreeOwner walks up through parents. The owner stored here is found from this view
    // and its descendants unless a nearer view has its own.
    setTag(RestarterTags.viewTreeOwnerTag, owner)
}
