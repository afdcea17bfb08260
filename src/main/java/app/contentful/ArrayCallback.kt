/*
 * Stores each CDAArray it receives into a shared ObjectRef, where the caller reads the latest one.
 */
package app.contentful

import com.contentful.java.cda.CDAArray
import kotlin.jvm.internal.Ref.ObjectRef

class ArrayCallback(private val holder: ObjectRef<CDAArray>) : (CDAArray) -> Unit {
    fun setArray(array: CDAArray) {
        holder.element = array
    }

    override fun invoke(p1: CDAArray) {
        setArray(p1)
    }
}
