/*
 * Bridges Result to ApiResponse, reads success data, and rewrites success data held in a
 * MutableStateFlow.
 */
package app.result

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun <T, E> ApiResponse<T, E>.successOrNull(): T? = when (this) {
    is ApiResponse.Success -> responseData
    is ApiResponse.Failure -> null
    // Idle yields null just like Failure, so null does not tell the two apart.
    ApiResponse.Idle -> null
}

fun <T, E> Result<T, E>.toApiResponse(): ApiResponse<T, E> = when (this) {
    is Result.Success -> ApiResponse.Success(result)
    is Result.Failure -> ApiResponse.Failure(errorObject)
}

fun <T, E> MutableStateFlow<ApiResponse<T, E>>.updateSuccessData(transform: (T) -> T) {
    // update retries its lambda if another writer changed the value meanwhile, so transform may
    // run more than once; Idle and Failure pass through untouched.
    update {
        when (it) {
            is ApiResponse.Success -> ApiResponse.Success(transform(it.responseData))
            else -> it
        }
    }
}
