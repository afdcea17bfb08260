package app.auth2

import app.disposable.DisposableResource

/**
 * Cancelling disposes the resource, and a null resource is ignored.
 */
class DisposableCall(private val disposable: DisposableResource?) : Cancellable {

    override fun cancel() {
        disposable?.dispose()
    }
}
