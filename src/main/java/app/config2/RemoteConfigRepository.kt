/*
 * Fetches two kinds of remote configuration through the Contentful manager, each behind its own
 * lazily built request task. Each getter caches its task on first call and returns the same
 * instance afterwards. Completion handlers store only non-null results. Only the plain remote
 * config is exposed through a synchronous getter.
 */
package app.config2

import app.contentful.RemoteConfigRepository as ContentfulApiManager
import app.request.RequestTask
import app.request.createWithOptionalParam
import app.tracking.RequestTracker
import com.draravel.secondscreen.engine.contentfulapi.ContentfulApiRemoteConfig
import com.draravel.secondscreen.engine.contentfulapi.model.RemoteConfig

class RemoteConfigRepository(
    private val contentfulApiManager: ContentfulApiManager,
) : RequestTracker(), RemoteConfigSource {
    /**
     * Each task field is set once by its getter and then reused.
     */
    private var remoteConfigFlow: RequestTask<Void?, RemoteConfig>? = null
    private var contentfulRemoteConfigFlow: RequestTask<Void?, ContentfulApiRemoteConfig>? = null

    /**
     * Filled from the remote-config task's completion. It stays null until a fetch yields a
     * result.
     */
    private var remoteConfig: RemoteConfig? = null
        set(value) {
            field = value
        }

    private var contentfulRemoteConfig: ContentfulApiRemoteConfig? = null
        set(value) {
            field = value
        }

    override fun getContentfulRemoteConfigFlow(): RequestTask<Void?, ContentfulApiRemoteConfig> {
        // Returns the cached task, so the fetch is not rebuilt on repeat calls.
        contentfulRemoteConfigFlow?.let { return it }

        val flow = RequestTask.createWithOptionalParam<Void?, ContentfulApiRemoteConfig>(
            delegate = { _, completion ->
                contentfulApiManager.fetchRemoteConfig(completion)
            },
            onComplete = { _, result, _ ->
                result?.let {
                    // A null result leaves the previous value in place.
                    contentfulRemoteConfig = result
                }
            }
        )

        track(flow)

        contentfulRemoteConfigFlow = flow
        return flow
    }

    override fun getRemoteConfigFlow(): RequestTask<Void?, RemoteConfig> {
        remoteConfigFlow?.let { return it }

        // Unlike the Contentful task, this one fetches through the API object returned by
        // getApi().
        val flow = RequestTask.createWithOptionalParam<Void?, RemoteConfig>(
            delegate = { _, completion ->
                contentfulApiManager.getApi().fetchRemoteConfig(completion)
            },
            onComplete = { _, result, _ ->
                result?.let {
                    remoteConfig = result
                }
            }
        )
        track(flow)

        remoteConfigFlow = flow
        return flow
    }

    /**
     * Returns null until the remote-config task has completed with a non-null result.
     */
    override fun getRemoteConfig(): RemoteConfig? {
        return remoteConfig
    }
}
