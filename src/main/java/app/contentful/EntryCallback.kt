/*
 * Stores each CDAEntry it receives into a shared ObjectRef, replacing any earlier one, for the
 * caller to read.
 */
package app.contentful

import com.contentful.java.cda.CDAEntry
import kotlin.jvm.internal.Ref.ObjectRef

class EntryCallback(private val holder: ObjectRef<CDAEntry>) : (CDAEntry) -> Unit {
    fun setEntry(entry: CDAEntry) {
        holder.element = entry
    }

    override fun invoke(p1: CDAEntry) {
        setEntry(p1)
    }
}
