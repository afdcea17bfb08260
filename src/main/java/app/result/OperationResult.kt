/*
 * Combinators over a two-case Result type (Success holding result, Failure holding errorObject)
 * for transforming values, chaining steps and running suspend operations concurrently. map,
 * mapFailure, flatMap and the peek helpers rewrite one side and pass the other side through.
 * doSequence and recoverSuspend chain a further suspend step on success or on failure. The
 * doParallel overloads start each operation with async in the given scope, await all of them, and
 * report the first operand's failure ahead of the second's. The list, triple and quad forms are
 * built on the two-operation form, and the run functions only forward to doParallel or doSequence.
 */
package app.result

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * A Success is returned as the same object through a cast instead of being rebuilt, and only a
 * Failure's errorObject goes through operation.
 */
fun <T, E, F> Result<T, E>.mapFailure(
    operation: (E) -> F,
): Result<T, F> =
    when (this) {
        is Result.Success ->
            this as Result.Success<T>

        is Result.Failure ->
            Result.Failure(operation(this.errorObject))
    }

fun <T, U, E> Result<T, E>.map(
    operation: (T) -> U,
): Result<U, E> =
    when (this) {
        is Result.Success ->
            Result.Success(operation(this.result))

        is Result.Failure ->
            Result.Failure(this.errorObject)
    }


/**
 * Splits the list in halves recursively and joins the results with first + second, so values keep
 * the input order. When several operations fail, the failure from the leftmost half is the one
 * returned.
 */
suspend fun <T, E> doParallel(
    scope: CoroutineScope,
    operations: List<suspend () -> Result<T, E>>,
): Result<List<T>, E> =
    when (operations.size) {
        // An empty list succeeds with an empty list and launches nothing in the scope.
        0 ->
            Result.Success(emptyList())

        // A single operation runs directly in the calling coroutine without async.
        1 ->
            operations.first()().map { listOf(it) }

        else -> {
            // For 5 operations the split index is 5 / 2 = 2, so the halves hold 2 and 3
            // operations, and the half of 3 splits again into 1 and 2.
            val splitIndex = operations.size / 2

            doParallel(
                scope = scope,
                operation1 = { doParallel(scope, operations.take(n = splitIndex)) },
                operation2 = { doParallel(scope, operations.drop(n = splitIndex)) },
            ).map { it.first + it.second }
        }
    }

suspend fun <T, U, E> doParallel(
    scope: CoroutineScope,
    operation1: suspend () -> Result<T, E>,
    operation2: suspend () -> Result<U, E>,
): Result<Pair<T, U>, E> {
    // Both jobs are started before either is awaited, so they run at the same time, and both are
    // awaited even if the first one fails.
    val job1 = scope.async { operation1() }
    val job2 = scope.async { operation2() }

    val result1 = job1.await()
    val result2 = job2.await()

    // result2 is examined only when result1 succeeded, so a failure in result1 wins over one in
    // result2.
    return when (result1) {
        is Result.Success ->
            when (result2) {
                is Result.Success ->
                    Result.Success(result1.result to result2.result)

                is Result.Failure ->
                    Result.Failure(result2.errorObject)
            }

        is Result.Failure ->
            Result.Failure(result1.errorObject)
    }
}

/**
 * Operations 2 and 3 run as an inner pair, and the nested (a, (b, c)) is then flattened into
 * Triple(a, b, c).
 */
suspend fun <T, U, V, E> doParallel(
    scope: CoroutineScope,
    operation1: suspend () -> Result<T, E>,
    operation2: suspend () -> Result<U, E>,
    operation3: suspend () -> Result<V, E>,
): Result<Triple<T, U, V>, E> =
    doParallel(
        scope = scope,
        operation1 = operation1,
        operation2 = {
            doParallel(
                scope = scope,
                operation1 = operation2,
                operation2 = operation3,
            )
        },
    ).map { Triple(it.first, it.second.first, it.second.second) }

/**
 * The four results come back as nested pairs ((T, U), (V, W)) and are not flattened.
 */
suspend fun <T, U, V, W, E> doParallel(
    scope: CoroutineScope,
    operation1: suspend () -> Result<T, E>,
    operation2: suspend () -> Result<U, E>,
    operation3: suspend () -> Result<V, E>,
    operation4: suspend () -> Result<W, E>,
): Result<Pair<Pair<T, U>, Pair<V, W>>, E> =
    doParallel(
        scope = scope,
        operation1 = {
            doParallel(
                scope = scope,
                operation1 = operation1,
                operation2 = operation2,
            )
        },
        operation2 = {
            doParallel(
                scope = scope,
                operation1 = operation3,
                operation2 = operation4,
            )
        },
    )


suspend fun <T, U, E> runPairParallel(
    scope: CoroutineScope,
    block1: suspend () -> Result<T, E>,
    block2: suspend () -> Result<U, E>,
): Result<Pair<T, U>, E> = doParallel(scope, block1, block2)

suspend fun <T, U, V, E> runTripleParallel(
    scope: CoroutineScope,
    result1: suspend () -> Result<T, E>,
    result2: suspend () -> Result<U, E>,
    result3: suspend () -> Result<V, E>,
): Result<Triple<T, U, V>, E> = doParallel(scope, result1, result2, result3)

@JvmName("runTripleParallelIn")
suspend fun <T, U, V, E> CoroutineScope.runTripleParallel(
    result1: suspend () -> Result<T, E>,
    result2: suspend () -> Result<U, E>,
    result3: suspend () -> Result<V, E>,
): Result<Triple<T, U, V>, E> = doParallel(this, result1, result2, result3)

suspend fun <T, U, V, W, E> runQuadParallel(
    scope: CoroutineScope,
    block1: suspend () -> Result<T, E>,
    block2: suspend () -> Result<U, E>,
    block3: suspend () -> Result<V, E>,
    block4: suspend () -> Result<W, E>,
): Result<Pair<Pair<T, U>, Pair<V, W>>, E> = doParallel(scope, block1, block2, block3, block4)

suspend fun <T, U, E> runSequence(
    operation1: suspend () -> Result<T, E>,
    operation2: suspend (T) -> Result<U, E>,
): Result<U, E> = doSequence(operation1, operation2)


/**
 * operation2 runs only after operation1 succeeds and receives its value. On failure, operation2 is
 * skipped and the error is wrapped again with the result type U.
 */
suspend fun <T, U, E> doSequence(
    operation1: suspend () -> Result<T, E>,
    operation2: suspend (T) -> Result<U, E>,
): Result<U, E> =
    when (val result1 = operation1()) {
        is Result.Failure ->
            Result.Failure(result1.errorObject)

        is Result.Success ->
            operation2(result1.result)
    }

/**
 * The callback runs only for a Failure, and the same error is returned so the result is unchanged.
 */
fun <T, E> Result<T, E>.peekFailure(
    operation: (E) -> Unit,
): Result<T, E> = this.mapFailure { error ->
    operation(error)

    error
}

/**
 * The callback runs only for a Success, and the value is passed through unchanged.
 */
fun <T, E> Result<T, E>.peekSuccess(
    operation: (T) -> Unit,
): Result<T, E> = this.map { result ->
    operation(result)

    result
}


/**
 * The replacement may itself be a Failure of the same error type.
 */
suspend fun <T, E> Result<T, E>.recoverSuspend(
    operation: suspend (E) -> Result<T, E>,
): Result<T, E> =
    when (this) {
        is Result.Success ->
            this

        is Result.Failure ->
            operation(this.errorObject)
    }

/**
 * Because it is inline, the operation lambda may use non-local returns.
 */
inline fun <T, R, E> Result<T, E>.flatMap(
    operation: (T) -> Result<R, E>,
): Result<R, E> =
    when (this) {
        is Result.Success ->
            operation(this.result)

        is Result.Failure ->
            Result.Failure(this.errorObject)
    }
