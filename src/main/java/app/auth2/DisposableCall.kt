/*
 * Adapts an RxJava Disposable to Cancellable; a null disposable makes cancel do nothing.
 */
package app.auth2

import io.reactivex.rxjava3.disposables.Disposable

class DisposableCall(private val disposable: Disposable?) : Cancellable {

    override fun cancel() {
        disposable?.dispose()
    }
}
