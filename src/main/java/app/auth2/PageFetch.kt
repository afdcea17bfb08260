package app.auth2

import app.outcome.Outcome
import app.outcome.map
import app.outcome.runAllParallel
import app.outcome.runSequence
import com.draravel.secondscreen.engine.loyaltyapi.PagingHolder
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the first page of a paginated endpoint, then the remaining pages in parallel in [scope],
 * and flattens all pages into a single list with [transform].
 *
 * @param transform maps the response of a single page to its result list.
 * @param fetch given a 1-based page number, returns its raw result.
 * @return the merged list, or a failure if fetching fails.
 */
suspend fun <ResponseType : PagingHolder, Result> fetchAllPages(
    scope: CoroutineScope,
    transform: (ResponseType) -> List<Result>,
    fetch: suspend (Int) -> Outcome<ResponseType, Throwable>,
): Outcome<List<Result>, Throwable> = runSequence(
    { fetch(1) },
    { first ->
        map(runAllParallel(scope, (2..first.paging.pages).map { page -> suspend { map(fetch(page)) { it } } })) { rest ->
            (listOf(first) + rest).flatMap(transform)
        }
    },
)
