package app.ui.util

import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat

/**
 * The attribute is resolved as a resource id; when it is absent, the defaultValue resource is
 * loaded.
 */
fun TypedArray.getDrawableOrDefault(id: Int, defaultValue: Int): Drawable? {
    return ResourcesCompat.getDrawable(resources, getResourceId(id, defaultValue), null)
}

/** Although if you don't provide a [defaultColor] should use [TypedArray.getColor] */
fun TypedArray.getColorOrDefault(id: Int, defaultColor: Int): Int {
    return ResourcesCompat.getColor(resources, getResourceId(id, defaultColor), null)
}

fun TypedArray.getDimension2(id: Int, defaultDimen: Int): Float {
    return when (getType(id)) {
        // An inline dimension is read directly; anything else is treated as a resource reference,
        // falling back to defaultDimen.
        TypedValue.TYPE_DIMENSION -> getDimension(id, resources.getDimension(defaultDimen))
        else -> resources.getDimension(getResourceId(id, defaultDimen))
    }
}

/** Although if you don't provide a [defaultValue] should use [TypedArray.getString] */
fun TypedArray.getString2(id: Int, defaultValue: Int): String {
    return resources.getString(getResourceId(id, defaultValue))
}
