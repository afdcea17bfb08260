package app.ui.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Removes the observer before observing so it is never registered twice.
 */
fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, observer: Observer<T>) {
    // Removing does nothing if the observer is unregistered. Otherwise, observing again with
    // another owner would throw.
    removeObserver(observer)
    observe(owner, observer)
}

/**
 * Sets a new value to a MutableLiveData if it has changed
 */
fun <T> MutableLiveData<T>.setIfChanged(newValue: T) {
    // Compares with equals, so an equal value never notifies observers.
    if (this.value != newValue) {
        this.value = newValue
    }
}
