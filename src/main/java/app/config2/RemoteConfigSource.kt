/*
 * Declares the remote configuration source: request tasks for the Contentful and plain configs,
 * plus synchronous access to the last plain config.
 */
package app.config2

import app.request.RequestTask
import app.tracking.Resettable
import com.draravel.secondscreen.engine.contentfulapi.ContentfulApiRemoteConfig
import com.draravel.secondscreen.engine.contentfulapi.model.RemoteConfig

interface RemoteConfigSource : Resettable {
    fun getContentfulRemoteConfigFlow(): RequestTask<Void?, ContentfulApiRemoteConfig>
    fun getRemoteConfigFlow(): RequestTask<Void?, RemoteConfig>
    fun getRemoteConfig(): RemoteConfig?
}
