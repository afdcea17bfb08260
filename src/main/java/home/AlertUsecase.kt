/*
 * Defines the alert contract: an observable alert state, a fetch that returns a result, and
 * dismissal of an alert by its id.
 */
package home

import app.result.Result
import kotlinx.coroutines.flow.Flow

interface AlertUsecase {
    val state: Flow<State?>
    suspend fun getData(): Result<State?, Throwable>
    fun dismiss(id: String)

    data class State(
        val id: String,
        val message: String,
        val age: String?,
        val url: String?,
        val isVisible: Boolean
    )
}
