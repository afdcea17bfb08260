/*
 * Keeps at most one listener per subscriber for each of five lifecycle events, keyed by an integer
 * assigned per subscriber object identity. Each add method replaces that subscriber's earlier
 * listener for the event; each notify method calls every listener of one event in map insertion
 * order. unsubscribe drops a subscriber at once, while unsubscribeLater queues its key so that
 * notifyComplete removes it after complete listeners have run.
 */
package app.request

class SubscriberRegistry<RequestType, ResponseType> {

    private val startListeners =
        mutableMapOf<Int, (RequestTask<RequestType, ResponseType>, RequestType) -> Unit>()

    private val resultListeners =
        mutableMapOf<Int, (RequestTask<RequestType, ResponseType>, RequestType) -> Unit>()

    private val errorListeners =
        mutableMapOf<Int, (RequestTask<RequestType, ResponseType>, RequestType, Throwable) -> Unit>()

    private val cancelListeners = mutableMapOf<Int, (RequestTask<RequestType, ResponseType>) -> Unit>()

    private val completeListeners = mutableMapOf<Int, (RequestTask<RequestType, ResponseType>) -> Unit>()

    /**
     * Keys queued by unsubscribeLater; duplicates are harmless because removal is by key.
     */
    private val subscribersToRemove = mutableListOf<Int>()

    private fun removeListeners(subscriber: Int) {
        removeStartListener(subscriber)
        removeResultListener(subscriber)
        removeErrorListener(subscriber)
        removeCancelListener(subscriber)
        removeCompleteListener(subscriber)
    }

    private fun removeCancelListener(subscriber: Int) {
        cancelListeners.remove(subscriber)
    }

    private fun removeErrorListener(subscriber: Int) {
        errorListeners.remove(subscriber)
    }

    private fun removeCompleteListener(subscriber: Int) {
        completeListeners.remove(subscriber)
    }

    private fun removeStartListener(subscriber: Int) {
        startListeners.remove(subscriber)
    }

    private fun removeResultListener(subscriber: Int) {
        resultListeners.remove(subscriber)
    }

    /**
     * Once unsubscribe removes an object's entry, a later add gives the same object a new key
     * rather than its old one.
     */
    private val subscriberKeys = java.util.IdentityHashMap<Any, Int>()

    /**
     * Keys are never reused; the Int counter wraps to negative after Int.MAX_VALUE keys.
     */
    private var nextKey = 0

    // Subscribers are keyed by object identity, not by equals/hashCode
    private fun keyOf(subscriber: Any): Int = subscriberKeys.getOrPut(subscriber) { nextKey++ }

    /**
     * Adding twice from the same object replaces the first callback; two distinct but equal
     * objects get separate entries.
     */
    fun addCancelListener(subscriber: Any, callback: (RequestTask<RequestType, ResponseType>) -> Unit) {
        val key = keyOf(subscriber)
        removeCancelListener(key)
        cancelListeners[key] = callback
    }

    fun addErrorListener(
        subscriber: Any,
        callback: (RequestTask<RequestType, ResponseType>, RequestType, Throwable) -> Unit
    ) {
        val key = keyOf(subscriber)
        removeErrorListener(key)
        errorListeners[key] = callback
    }

    fun addCompleteListener(subscriber: Any, callback: (RequestTask<RequestType, ResponseType>) -> Unit) {
        val key = keyOf(subscriber)
        removeCompleteListener(key)
        completeListeners[key] = callback
    }

    fun addStartListener(
        subscriber: Any,
        callback: (RequestTask<RequestType, ResponseType>, RequestType) -> Unit
    ) {
        val key = keyOf(subscriber)
        removeStartListener(key)
        startListeners[key] = callback
    }

    fun addResultListener(
        subscriber: Any,
        callback: (RequestTask<RequestType, ResponseType>, RequestType) -> Unit
    ) {
        val key = keyOf(subscriber)
        removeResultListener(key)
        resultListeners[key] = callback
    }

    /**
     * Listeners must not add or remove listeners of the same event while these loops run, since
     * forEach walks the live map and would throw ConcurrentModificationException.
     */
    fun notifyCancelled(request: RequestTask<RequestType, ResponseType>) {
        cancelListeners.forEach { (_, listener) -> listener.invoke(request) }
    }

    fun notifyError(request: RequestTask<RequestType, ResponseType>, requestData: RequestType, error: Throwable) {
        errorListeners.forEach { (_, listener) -> listener.invoke(request, requestData, error) }
    }

    /**
     * Deferred removals happen only here, after complete listeners ran; removing the key from
     * subscriberKeys values also drops the object's mapping.
     */
    fun notifyComplete(request: RequestTask<RequestType, ResponseType>) {
        completeListeners.forEach { (_, listener) -> listener.invoke(request) }

        subscribersToRemove.forEach { removeListeners(it) }
        subscriberKeys.values.removeAll(subscribersToRemove)

        subscribersToRemove.clear()
    }

    /**
     * An unknown subscriber first gets a fresh key from keyOf, which is then removed again, so the
     * call only advances nextKey.
     */
    fun unsubscribe(subscriber: Any) {
        val key = keyOf(subscriber)
        removeListeners(key)
        subscriberKeys.remove(subscriber)
    }

    fun unsubscribeLater(subscriber: Any) {
        subscribersToRemove.add(keyOf(subscriber))
    }

    fun notifyStart(request: RequestTask<RequestType, ResponseType>, requestData: RequestType) {
        startListeners.forEach { (_, listener) -> listener.invoke(request, requestData) }
    }

    fun notifyResult(request: RequestTask<RequestType, ResponseType>, requestData: RequestType) {
        resultListeners.forEach { (_, listener) -> listener.invoke(request, requestData) }
    }
}
