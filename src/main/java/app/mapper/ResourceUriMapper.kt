package app.mapper

import android.content.ContentResolver
import android.net.Uri
import androidx.core.net.toUri
import q4.m_2

/** Convert a [Uri] to a [Uri] if it's a valid android resource uri. */
class ResourceUriMapper : Mapper<Uri, Uri> {
    override fun map(data: Uri, options: m_2): Uri? {
        if (!data.isResourceUri()) return null
        val authority = data.authority.orEmpty()
        // The uri's authority is used as a package name; getResourcesForApplication throws if no
        // such package is installed.
        val resources = options.g().packageManager.getResourcesForApplication(authority)
        val type = data.pathSegments[0]
        val name = data.pathSegments[1]

        @Suppress("DEPRECATION")
        val id = resources.getIdentifier(name, type, authority)
        // getIdentifier returns 0 for an unknown name, so a well-formed uri that names a missing
        // resource throws IllegalStateException instead of returning null.
        check(id != 0) { "Invalid android.resource URI: $data" }

        return "${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$id".toUri()
    }

    private fun Uri.isResourceUri(): Boolean {
        // Exactly two path segments are required, because map reads them as the type and the name.
        return scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
            !authority.isNullOrBlank() &&
            pathSegments.size == 2
    }
}
