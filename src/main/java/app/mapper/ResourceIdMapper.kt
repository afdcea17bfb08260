package app.mapper

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.core.net.toUri
import q4.m_2

/** Convert an [Int] resource id to an android resource [Uri]. */
class ResourceIdMapper : Mapper<Int, Uri> {
    override fun map(data: Int, options: m_2): Uri? {
        return when (isResourceId(data, options.g())) {
            true -> "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${options.g().packageName}/$data".toUri()
            false -> null
        }
    }

    /**
     * Ids missing from this app's resources throw NotFoundException, which counts as false.
     */
    private fun isResourceId(data: Int, context: Context) = try {
        context.resources.getResourceEntryName(data) != null
    } catch (e: Resources.NotFoundException) {
        false
    }
}
