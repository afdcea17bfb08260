package app.auth2

import app.result.doParallel
import app.result.doSequence
import app.result.map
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
    fetch: suspend (Int) -> app.result.Result<ResponseType, Throwable>,
): app.result.Result<List<Result>, Throwable> = doSequence(
    { fetch(1) },
    { first ->
        doParallel(scope, (2..first.paging.pages).map { page -> suspend { fetch(page) } }).map { rest ->
            (listOf(first) + rest).flatMap(transform)
        }
    },
)
