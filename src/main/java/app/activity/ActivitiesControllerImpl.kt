/*
 * Keeps an in-memory cache of loyalty activities and a credited-points value, both exposed as
 * state flows. fetchActivities loads the profile, activities and history in parallel through
 * LoyaltyApi, then merges and filters them and stores the result. getActivity only reads that
 * stored list, so it fails until a fetch has succeeded. creditActivity and reload write the points
 * flow, and an observer started in init empties the activity cache on sign-out.
 */
package app.activity

import android.content.Context
import app.auth.AuthRepository
import app.loyalty.tierForValue
import app.loyalty.tier.LoyaltyApi
import app.loyalty.tier.RewardTier
import app.result.map
import app.result.peekSuccess
import app.result.doParallel
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class ActivitiesControllerImpl(
    private val appContext: Context,
    private val loyaltyApi: LoyaltyApi,
    authRepository: AuthRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : ActivitiesController {

    /**
     * Runs both the sign-in observer and the parallel fetch; nothing in this class cancels it, so
     * the observer runs for as long as this object lives.
     */
    private val scope = CoroutineScope(dispatcher)

    /**
     * Null means nothing has been credited since creation or since the last reload.
     */
    private val creditPoints: MutableStateFlow<Int?> = MutableStateFlow(null)
    /**
     * Null means not yet fetched or cleared by sign-out; fetchActivities treats null as a cache
     * miss, while an empty list counts as cached.
     */
    private val activities: MutableStateFlow<List<LoyaltyActivity>?> = MutableStateFlow(null)

    init {
        // clear the cached activities when signing out
        authRepository
            .isSignedInFlow()
            .onEach {
                // Only the activity cache is cleared on sign-out. Credit points stay until
                // reload is called.
                if (!it) {
                    activities.value = null
                }
            }
            .launchIn(scope)
    }

    /**
     * Goes straight to the API and leaves both the cached activities and the points flow
     * unchanged.
     */
    override suspend fun redeemCode(
        email: String,
        code: String,
        experienceDeviceId: String?,
    ): app.result.Result<Int, Throwable> = loyaltyApi.redeemCode2(email, code, experienceDeviceId)

    /**
     * Hands out the mutable flow itself, so callers can write the points value too.
     */
    override val points: MutableStateFlow<Int?> get() = creditPoints

    /**
     * A null cache and an unknown id give different failure messages; this never starts a fetch,
     * even when nothing is cached.
     */
    override fun getActivity(id: String): app.result.Result<LoyaltyActivity, Throwable> {
        val value = activities.value ?: return app.result.Result.Failure(IllegalStateException("No activities fetched"))

        return value
            .firstOrNull { it.id == id }
            ?.let { app.result.Result.Success(it) }
            ?: app.result.Result.Failure(IllegalStateException("Activity not found"))
    }

    /**
     * The points value is replaced by this activity's points, not added to it. A complete activity
     * is credited locally without an API call, while an incomplete one is credited only after a
     * successful submit.
     */
    override suspend fun creditActivity(activity: LoyaltyActivity): app.result.Result<Unit, Throwable> {
        if (activity.isComplete) {
            creditPoints.value = activity.points
            return app.result.Result.Success(Unit)
        } else {
            return loyaltyApi
                .submitActivity(activity)
                .peekSuccess { creditPoints.value = activity.points }
        }
    }

    /**
     * The cached list is returned unless forceRefresh is set or nothing is cached. A fresh list is
     * cached only when the whole chain succeeds.
     */
    override suspend fun fetchActivities(forceRefresh: Boolean): app.result.Result<List<LoyaltyActivity>, Throwable> {
        val value = activities.value
        if (!forceRefresh && value != null) {
            return app.result.Result.Success(value)
        }

        // Entries that fromActivity or fromHistory turn into null are dropped. For dedup,
        // activities come before history, so the last duplicate wins and keeps its position:
        // [A(x), B(y), H(x)] becomes [H, B, A], then [H, B], then [B, H].
        return doParallel(
                scope = scope,
                operation1 = { loyaltyApi.getLoyaltyProfile() },
                operation2 = { loyaltyApi.getActivities2() },
                operation3 = { loyaltyApi.getActivityHistory2() },
            ).map { triple ->
                // Combine the activities with the activity history
                listOf(
                    triple.second
                        .mapNotNull { activity ->
                            activity.fromActivity()
                        },
                    triple
                        .third
                        .mapNotNull { activityHistory ->
                            activityHistory.fromHistory()
                        },
                ).flatten()
                    // Remove duplicates, keeping the last entry for each id
                    .reversed()
                    .distinctBy { it.id }
                    .reversed()
                    .let { list ->
                        // Keep activities whose segment is one of the profile's segments
                        list.filter { activity ->
                            // Note: skip nulls as they are available for all segments
                            activity.segment == null ||
                                triple.first.segments?.any { segment ->
                                    segment.subscriptionId == activity.segment.subscriptionId
                                } == true
                        }
                    }
                    .let { list ->
                        list.filter { activity ->
                            val minTier =
                                activity.minTierId?.let { id ->
                                    id.tierForValue()
                                }

                            // This matches the profile's fanLevel against each tier's localized
                            // title, so the result follows the current locale's strings, and no
                            // match gives null.
                            val currentTier =
                                RewardTier.entries.firstOrNull { tier ->
                                    appContext.getString(tier.titleRes) == triple.first.fanLevel
                                }

                            // An activity is hidden only when both tiers are known and its minimum
                            // is higher: min level 3 against current 2 hides it, while equal
                            // levels keep it.
                            !(currentTier != null && minTier != null && minTier.level > currentTier.level)
                        }
                    }
                    .let { list ->
                        list.filter { activity ->
                            val currentDate = Date(System.currentTimeMillis())

                            // Timestamps are epoch seconds. They are widened to Long before
                            // multiplying by 1000, so the product cannot overflow Int.
                            val start =
                                activity.dateStart?.let { timestampStart ->
                                    Date(timestampStart.toLong() * 1000L)
                                }
                            val end =
                                activity.dateEnd?.let { timestampEnd ->
                                    Date(timestampEnd.toLong() * 1000L)
                                }

                            when {
                                // An activity that has not started yet is dropped, and a missing
                                // start counts as already started.
                                start != null && currentDate.before(start) -> {
                                    false
                                }
                                // An activity stays until and including its end instant, and
                                // without an end date it never expires.
                                end != null -> {
                                    !currentDate.after(end)
                                }

                                else -> true
                            }
                        }
                    }
            }.peekSuccess { activities.value = it }
    }

    /**
     * Only the points are reset; the activity cache stays until a forced fetch or a sign-out.
     */
    override fun reload() {
        creditPoints.value = null
    }

    /**
     * Returns the backing flow, so a caller's write replaces the cache that fetchActivities and
     * getActivity read.
     */
    override fun observeActivities(): MutableStateFlow<List<LoyaltyActivity>?> = activities
}
