/*
 * Base ViewModel that derives one LiveData load state from a set of Jobs. Subclasses supply the
 * required sources, optional fallback sources and the data to publish. They call setLoading and
 * updateState as the jobs progress. updateState publishes Success with data once everything has
 * settled, or Failure with the first error among the required sources. With neither, the state is
 * left unchanged.
 */
package app.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.request.Job

abstract class AsyncViewModel<T> : ViewModel() {

    private val _state: MutableLiveData<LoadState<Void, T>> = MutableLiveData()

    open val fallbackSources: List<Job>
        get() = emptyList()

    abstract val sources: List<Job>

    abstract val data: T

    val state: LiveData<LoadState<Void, T>>
        get() = _state

    // Every source must have succeeded; fallback sources only need to have succeeded or failed.
    val isLoaded: Boolean
        get() = sources.all { it.isSuccessful } && fallbackSources.all { it.isSuccessful || it.isFailed }

    /**
     * Errors from fallback sources are not consulted, so they never lead to a Failure state.
     */
    private val firstError: Throwable?
        get() = sources.mapNotNull { it.error }.firstOrNull()

    init {
        _state.value = LoadState.Idle()
    }

    protected val mutableState: MutableLiveData<LoadState<Void, T>>
        get() = _state

    protected fun setSuccess() {
        _state.value = LoadState.Success(data = null, response = data)
    }

    protected fun setLoading() {
        // Only an Idle state moves to Loading, so a reload after Success or Failure keeps the
        // previous state visible.
        if (_state.value is LoadState.Idle) {
            _state.value = LoadState.Loading(null)
        }
    }

    protected fun updateState() {
        when {
            // Success is chosen even when a fallback failed, for example when every source
            // succeeded and one fallback failed.
            isLoaded -> setSuccess()
            else -> firstError?.let { _state.value = LoadState.Failure(data = null, result = null, error = it) }
        }
    }
}
