/*
 * Keys a Uri by its string form; android.resource Uris also get '-' plus a value k_2.k computes
 * from the configuration of options.g().resources.
 */
package coil.keyer

import android.content.ContentResolver
import android.net.Uri
import q4.m_2
import app.imagepipeline.k_2

class UriKeyer : Keyer<Uri> {

    override fun key(data: Uri, options: m_2): String {
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$data-${k_2.k(options.g().resources.configuration)}"
        } else {
            data.toString()
        }
    }
}
