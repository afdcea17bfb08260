/*
 * Builds RequestTask instances from a callback-style call that returns a Cancellable and reports a
 * Result. create turns the Result into the task's (input, value, error) report, keeps the live
 * Cancellable so the task's cancel can stop it, and clears it in the task's completion and
 * cancellation. The other two functions only forward to create, filling in the completion
 * argument.
 */
package app.request

import app.auth2.Cancellable
import app.auth2.Result

fun <RequestType, ResponseType> RequestTask.Companion.create(
    requestCreation: (RequestType, (Result<ResponseType>) -> Unit) -> Cancellable,
    cancellation: (() -> Unit)? = null,
    completion: ((RequestType, ResponseType?, Throwable?) -> Unit)? = null
): RequestTask<RequestType, ResponseType> {

    // Shared by the three lambdas of one task and holds the call in flight. A second start before
    // completion overwrites it, so cancel reaches only the latest call.
    var current: Cancellable? = null

    return RequestTask<RequestType, ResponseType>(
        execution = { request, completion ->
            current = requestCreation.invoke(request) { response ->
                when (response) {
                    is Result.Success -> completion.invoke(request, response.valueOrNull, null)
                    is Result.Failure -> completion.invoke(request, null, response.exceptionOrNull)
                }
            }
        },
        cancellation = {
            current?.cancel()
            cancellation?.invoke()
            current = null
        },
        completion = { request, result, error ->
            completion?.invoke(request, result, error)
            current = null
        }
    )
}

/**
 * [create] for a task launched without an input (null, as for the Void tasks): [delegate] makes
 * the call, [onComplete] sees its outcome.
 */
fun <RequestType, ResponseType> RequestTask.Companion.createWithOptionalParam(
    delegate: (RequestType?, (Result<ResponseType>) -> Unit) -> Cancellable,
    onComplete: ((RequestType?, ResponseType?, Throwable?) -> Unit)? = null
): RequestTask<RequestType, ResponseType> = create(delegate, completion = onComplete)

/**
 * RequestTask(requestCreation) { request, response, error -> }: [create] with a completion.
 */
operator fun <RequestType, ResponseType> RequestTask.Companion.invoke(
    requestCreation: (RequestType, (Result<ResponseType>) -> Unit) -> Cancellable,
    completion: ((RequestType, ResponseType?, Throwable?) -> Unit)?
): RequestTask<RequestType, ResponseType> = create(requestCreation, completion = completion)
