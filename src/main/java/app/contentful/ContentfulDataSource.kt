/*
 * Loads Contentful entries and hands them to callers as Result values through completion
 * callbacks. Each fetch builds a query, runs it on the RxJava IO scheduler and delivers on the
 * Android main thread. onNext parks the response in an ObjectRef, onError reports Failure at once,
 * and onComplete runs a task Action that reads the ObjectRef and turns each CDAEntry into a model
 * object through that model's CDAEntry constructor. The task relies on onNext having run before
 * completion: if the stream completes with nothing stored, the caller gets Failure with
 * EntryNotFoundException. Each fetch returns its subscription wrapped in DisposableCall as a
 * Cancellable.
 */
package app.contentful

import app.auth2.Cancellable
import app.auth2.DisposableCall
import app.auth2.Result
import com.contentful.java.cda.CDAArray
import com.contentful.java.cda.CDAEntry
import com.draravel.secondscreen.engine.contentfulapi.model.Alert
import com.draravel.secondscreen.engine.contentfulapi.model.Country
import com.draravel.secondscreen.engine.contentfulapi.model.Leaderboard
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent
import com.draravel.secondscreen.engine.contentfulapi.model.RemoteConfig
import com.draravel.secondscreen.engine.contentfulapi.model.Team
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * Implements the fetch operations of BaseContentfulApi. Every fetch except fetchRemoteConfig
 * applies supportedEnvironment as the query locale and resolves linked entries four levels deep
 * with include(4).
 */
class ContentfulDataSource(config: ContentfulConfig) : BaseContentfulApi(config) {

    /**
     * Private and never reassigned in this class, so isDirectApi reports true for every instance.
     */
    private var enabled: Boolean = true

    companion object {}

    override fun isDirectApi(): Boolean = enabled

    /**
     * Only events whose eventSeason matches are returned, ordered by start time. The Int is sent as
     * its decimal string, so 7 is sent as "7".
     */
    override fun fetchRaceEvents(seasonId : Int, completion: (Result<List<RaceEvent>>) -> Unit): Cancellable {
        // include(4) makes the response carry linked entries up to four levels deep, so nested
        // references inside each race event arrive resolved rather than as bare links. orderBy
        // without a leading minus sorts ascending.
        val query = getClient().observe(CDAEntry::class.java)
                .include(4)
                .withContentType("raceEvent")
                .withLocale(supportedEnvironment)
                .where("fields.eventSeason", seasonId.toString())
                .orderBy("fields.startDateTime")

        // Carries the single CDAArray from onNext to the completion Action. It stays null if the
        // observable completes without emitting, which the task reports as EntryNotFoundException.
        val holder = ObjectRef<CDAArray>()
        // The request runs on the IO pool, while both consumers and the completion Action run on
        // the main thread, so completion is only ever invoked there.
        val observable = query.all()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // Only stores the array. Mapping waits for onComplete, so the caller is called once per
        // query and not once per emission.
        val arrayCallback: (CDAArray?) -> Unit = {
            holder.element = it
        }

        // Errors bypass the task: RxJava never calls onComplete after onError, so completion
        // receives this single Failure and nothing else.
        val errorCallback: (Throwable) -> Unit = {
            completion.invoke(Result.Failure(it))
        }

        // Passes null as the task's entryCallback so only the list form of the result is
        // delivered; an empty response array therefore yields Success with an empty list, not a
        // Failure.
        val subscription = observable.subscribe(
                FunctionConsumer(arrayCallback),
                FunctionConsumer(errorCallback),
                RaceEventsFetchTask(holder, this@ContentfulDataSource, completion, null)
        )

        // Wraps the RxJava subscription handle as the Cancellable the caller gets back.
        return DisposableCall(subscription)
    }

    /**
     * Sorted ascending by the team entry's order field, with no filter beyond the content type.
     */
    override fun fetchTeams(completion: (Result<List<Team>>) -> Unit): Cancellable {
        val query = getClient().observe(CDAEntry::class.java)
                .include(4)
                .withContentType("team")
                .withLocale(supportedEnvironment)
                .orderBy("fields.order")

        val holder = ObjectRef<CDAArray>()
        val observable = query.all()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val arrayCallback: (CDAArray?) -> Unit = {
            holder.element = it
        }

        val errorCallback: (Throwable) -> Unit = {
            completion.invoke(Result.Failure(it))
        }

        val subscription = observable.subscribe(
                FunctionConsumer(arrayCallback),
                FunctionConsumer(errorCallback),
                TeamsFetchTask(holder, this@ContentfulDataSource, completion, null)
        )

        return DisposableCall(subscription)
    }

    /**
     * Alerts have no orderBy, so the list follows the order of the Contentful response.
     */
    override fun fetchAlerts(completion: (Result<List<Alert>>) -> Unit): Cancellable {
        val query = getClient().observe(CDAEntry::class.java)
                .include(4)
                .withContentType("alert")
                .withLocale(supportedEnvironment)

        val holder = ObjectRef<CDAArray>()
        val observable = query.all()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val arrayCallback: (CDAArray?) -> Unit = {
            holder.element = it
        }

        val errorCallback: (Throwable) -> Unit = {
            completion.invoke(Result.Failure(it))
        }

        val subscription = observable.subscribe(
                FunctionConsumer(arrayCallback),
                FunctionConsumer(errorCallback),
                AlertsFetchTask(holder, this@ContentfulDataSource, completion, null)
        )

        return DisposableCall(subscription)
    }

    /**
     * Fetches one entry by id through query.one, so the result is a single Leaderboard rather than
     * a list.
     */
    override fun fetchLeaderboard(leaderboardId: String, completion: (Result<Leaderboard?>) -> Unit): Cancellable {
        val query = getClient().observe(CDAEntry::class.java)
                .include(4)
                .withContentType("leaderboard")
                .withLocale(supportedEnvironment)

        // Holds a CDAEntry instead of a CDAArray because one() emits the entry itself.
        val holder = ObjectRef<CDAEntry>()
        val observable = query.one(leaderboardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val entryCallback: (CDAEntry?) -> Unit = {
            holder.element = it
        }

        val errorCallback: (Throwable) -> Unit = {
            completion.invoke(Result.Failure(it))
        }

        // If one() completes without emitting an entry, the task reports EntryNotFoundException
        // through completion.
        val subscription = observable.subscribe(
                FunctionConsumer(entryCallback),
                FunctionConsumer(errorCallback),
                LeaderboardFetchTask(holder, completion)
        )

        return DisposableCall(subscription)
    }

    /**
     * Countries come back in response order, with no ordering or filter beyond the content type.
     */
    override fun fetchCountries(completion: (Result<List<Country>>) -> Unit): Cancellable {
        val query = getClient().observe(CDAEntry::class.java)
                .include(4)
                .withContentType("country")
                .withLocale(supportedEnvironment)

        val holder = ObjectRef<CDAArray>()
        val observable = query.all()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val arrayCallback: (CDAArray?) -> Unit = {
            holder.element = it
        }

        val errorCallback: (Throwable) -> Unit = {
            completion.invoke(Result.Failure(it))
        }

        val subscription = observable.subscribe(
                FunctionConsumer(arrayCallback),
                FunctionConsumer(errorCallback),
                CountriesFetchTask(holder, this@ContentfulDataSource, completion, null)
        )

        return DisposableCall(subscription)
    }

    /**
     * Same flow as fetchCountries, for raceDataType entries.
     */
    override fun fetchRaceDataTypes(completion: (Result<List<RaceDataType>>) -> Unit): Cancellable {
        val query = getClient().observe(CDAEntry::class.java)
                .include(4)
                .withContentType("raceDataType")
                .withLocale(supportedEnvironment)

        val holder = ObjectRef<CDAArray>()
        val observable = query.all()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val arrayCallback: (CDAArray?) -> Unit = {
            holder.element = it
        }

        val errorCallback: (Throwable) -> Unit = {
            completion.invoke(Result.Failure(it))
        }

        val subscription = observable.subscribe(
                FunctionConsumer(arrayCallback),
                FunctionConsumer(errorCallback),
                RaceDataTypesFetchTask(holder, this@ContentfulDataSource, completion, null)
        )

        return DisposableCall(subscription)
    }

    /**
     * Differs from the other fetches: it resolves only two link levels and sets no locale. It
     * keeps only settings entries whose language field equals en, and select limits each entry to
     * the listed fields.
     */
    override fun fetchRemoteConfig(completion: (Result<RemoteConfig>) -> Unit): Cancellable {
        val query = getClient().observe(CDAEntry::class.java)
            .include(2)
            .withContentType("settings")
            .where("fields.language","en")
            .select(
                "fields.app_onboardingWelcomeText",
                "fields.app_onboardingWelcomeVideoYouTubeId",
                "fields.app_androidMinimumVersionNo",
                "fields.app_newsUrl",
                "fields.app_shopUrl",
                "fields.app_rolexBannerUrl",
                "fields.seasonLeaderboard",
                "fields.app_seasonLeaderboardYear",
                "fields.app_broadcasterConfigUrl",
                "fields.app_qrApiBaseUrl",
                "fields.app_registerPath",
                "fields.app_forgotPasswordPath",
                "fields.app_bufferingTimeLimitSeconds",
                "fields.app_sponsors",
                "fields.app_faqPath",
                "fields.app_nearCreateAccountPath",
                "fields.app_nearConnectPath",
                "fields.app_seasonPassId",
                "fields.app_seasonPassLogo"
            )

        val holder = ObjectRef<CDAArray>()
        val observable = query.all()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        val arrayCallback: (CDAArray?) -> Unit = {
            holder.element = it
        }

        val errorCallback: (Throwable) -> Unit = {
            completion.invoke(Result.Failure(it))
        }

        // Here completion goes in as entryCallback and listCallback is null. The caller therefore
        // receives only the first matching settings entry, or EntryNotFoundException when no entry
        // has language en.
        val subscription = observable.subscribe(
            FunctionConsumer(arrayCallback),
            FunctionConsumer(errorCallback),
            RemoteConfigFetchTask(holder, this@ContentfulDataSource, null, completion)
        )

        return DisposableCall(subscription)
    }

    /**
     * Wraps a Kotlin function so it can be passed where a Consumer is expected; accept forwards
     * each value unchanged.
     */
    private open class FunctionConsumer<T : Any>(private val function: (T) -> Unit) : Consumer<T> {
        override fun accept(param: T) {
            function(param)
        }
    }

    /**
     * Runs as the onComplete Action, and the other list tasks below repeat this body for their own
     * model types. Either callback may be null, and each non-null one gets exactly one Result per
     * run, unless mapping throws.
     */
    private open class RaceEventsFetchTask(private val holder: ObjectRef<CDAArray>, private val dataSource: ContentfulDataSource, private val listCallback: ((Result<List<RaceEvent>>) -> Unit)?, private val entryCallback: ((Result<RaceEvent>) -> Unit)?) : Action {
        override fun run() {
            // Null means onNext never stored an array before completion.
            val array = holder.element
            if (array != null) {
                val chain = array.items()
                val entries = arrayListOf<RaceEvent>()

                // Items that are not CDAEntry instances are skipped, so the built list can be
                // shorter than items().
                for(entry in chain) {
                    if (entry is CDAEntry) {
                        // Reflection: RaceEvent needs a public constructor taking a CDAEntry. If
                        // getConstructor or that constructor throws, the exception leaves run()
                        // before either callback is invoked.
                        entries.add(RaceEvent::class.java.getConstructor(CDAEntry::class.java).newInstance(entry))
                    }
                }

                // An empty list is still a Success; only the entryCallback path treats zero
                // entries as missing.
                listCallback?.invoke(Result.Success(entries))

                if (entryCallback != null) {
                    // Takes the first mapped entry. With items [a, b], the entry callback receives
                    // the model built from a, and b is dropped.
                    val entry = entries.firstOrNull()
                    if (entry != null) {
                        entryCallback.invoke(Result.Success(entry))
                    } else {
                        entryCallback.invoke(Result.Failure(EntryNotFoundException()))
                    }
                }
                // This return keeps the not-found failures below from also firing after a result
                // was delivered.
                return
            }
            // Each callback gets its own new EntryNotFoundException, entryCallback first.
            entryCallback?.invoke(Result.Failure(EntryNotFoundException()))
            listCallback?.invoke(Result.Failure(EntryNotFoundException()))
        }
    }

    /**
     * Same steps as RaceEventsFetchTask, building Team objects; fetchTeams supplies only
     * listCallback.
     */
    private open class TeamsFetchTask(private val holder: ObjectRef<CDAArray>, private val dataSource: ContentfulDataSource, private val listCallback: ((Result<List<Team>>) -> Unit)?, private val entryCallback: ((Result<Team>) -> Unit)?) : Action {
        override fun run() {
            val array = holder.element
            if (array != null) {
                val chain = array.items()
                val entries = arrayListOf<Team>()

                for(entry in chain) {
                    if (entry is CDAEntry) {
                        entries.add(Team::class.java.getConstructor(CDAEntry::class.java).newInstance(entry))
                    }
                }

                listCallback?.invoke(Result.Success(entries))

                if (entryCallback != null) {
                    val entry = entries.firstOrNull()
                    if (entry != null) {
                        entryCallback.invoke(Result.Success(entry))
                    } else {
                        entryCallback.invoke(Result.Failure(EntryNotFoundException()))
                    }
                }
                return
            }
            entryCallback?.invoke(Result.Failure(EntryNotFoundException()))
            listCallback?.invoke(Result.Failure(EntryNotFoundException()))
        }
    }

    /**
     * Same steps as RaceEventsFetchTask, building Alert objects; fetchAlerts supplies only
     * listCallback.
     */
    private open class AlertsFetchTask(private val holder: ObjectRef<CDAArray>, private val dataSource: ContentfulDataSource, private val listCallback: ((Result<List<Alert>>) -> Unit)?, private val entryCallback: ((Result<Alert>) -> Unit)?) : Action {
        override fun run() {
            val array = holder.element
            if (array != null) {
                val chain = array.items()
                val entries = arrayListOf<Alert>()

                for(entry in chain) {
                    if (entry is CDAEntry) {
                        entries.add(Alert::class.java.getConstructor(CDAEntry::class.java).newInstance(entry))
                    }
                }

                listCallback?.invoke(Result.Success(entries))

                if (entryCallback != null) {
                    val entry = entries.firstOrNull()
                    if (entry != null) {
                        entryCallback.invoke(Result.Success(entry))
                    } else {
                        entryCallback.invoke(Result.Failure(EntryNotFoundException()))
                    }
                }
                return
            }
            entryCallback?.invoke(Result.Failure(EntryNotFoundException()))
            listCallback?.invoke(Result.Failure(EntryNotFoundException()))
        }
    }

    /**
     * Single-entry variant: wraps the stored CDAEntry in a Leaderboard through its CDAEntry
     * constructor, with no list or first-entry step.
     */
    private open class LeaderboardFetchTask(private val holder: ObjectRef<CDAEntry>, private val callback: ((Result<Leaderboard>) -> Unit)?) : Action {
        override fun run() {
            val entry = holder.element
            // When callback is null the failure line below also does nothing, so a null callback
            // means nothing is delivered.
            if (entry != null && callback != null) {
                callback.invoke(Result.Success(Leaderboard::class.java.getConstructor(CDAEntry::class.java).newInstance(entry)))
                return
            }
            callback?.invoke(Result.Failure(EntryNotFoundException()))
        }
    }

    /**
     * Same steps as RaceEventsFetchTask, building Country objects; fetchCountries supplies only
     * listCallback.
     */
    private open class CountriesFetchTask(private val holder: ObjectRef<CDAArray>, private val dataSource: ContentfulDataSource, private val listCallback: ((Result<List<Country>>) -> Unit)?, private val entryCallback: ((Result<Country>) -> Unit)?) : Action {
        override fun run() {
            val array = holder.element
            if (array != null) {
                val chain = array.items()
                val entries = arrayListOf<Country>()

                for(entry in chain) {
                    if (entry is CDAEntry) {
                        entries.add(Country::class.java.getConstructor(CDAEntry::class.java).newInstance(entry))
                    }
                }

                listCallback?.invoke(Result.Success(entries))

                if (entryCallback != null) {
                    val entry = entries.firstOrNull()
                    if (entry != null) {
                        entryCallback.invoke(Result.Success(entry))
                    } else {
                        entryCallback.invoke(Result.Failure(EntryNotFoundException()))
                    }
                }
                return
            }
            entryCallback?.invoke(Result.Failure(EntryNotFoundException()))
            listCallback?.invoke(Result.Failure(EntryNotFoundException()))
        }
    }

    /**
     * Same steps as RaceEventsFetchTask, building RaceDataType objects; fetchRaceDataTypes
     * supplies only listCallback.
     */
    private open class RaceDataTypesFetchTask(private val holder: ObjectRef<CDAArray>, private val dataSource: ContentfulDataSource, private val listCallback: ((Result<List<RaceDataType>>) -> Unit)?, private val entryCallback: ((Result<RaceDataType>) -> Unit)?) : Action {
        override fun run() {
            val array = holder.element
            if (array != null) {
                val chain = array.items()
                val entries = arrayListOf<RaceDataType>()

                for(entry in chain) {
                    if (entry is CDAEntry) {
                        entries.add(RaceDataType::class.java.getConstructor(CDAEntry::class.java).newInstance(entry))
                    }
                }

                listCallback?.invoke(Result.Success(entries))

                if (entryCallback != null) {
                    val entry = entries.firstOrNull()
                    if (entry != null) {
                        entryCallback.invoke(Result.Success(entry))
                    } else {
                        entryCallback.invoke(Result.Failure(EntryNotFoundException()))
                    }
                }
                return
            }
            entryCallback?.invoke(Result.Failure(EntryNotFoundException()))
            listCallback?.invoke(Result.Failure(EntryNotFoundException()))
        }
    }

    /**
     * Unlike the other list tasks, this one is used through entryCallback by fetchRemoteConfig, so
     * the first-entry branch is the path taken for remote config.
     */
    private open class RemoteConfigFetchTask(private val holder: ObjectRef<CDAArray>, private val dataSource: ContentfulDataSource, private val listCallback: ((Result<List<RemoteConfig>>) -> Unit)?, private val entryCallback: ((Result<RemoteConfig>) -> Unit)?) : Action {
        override fun run() {
            val array = holder.element
            if (array != null) {
                val chain = array.items()
                val entries = arrayListOf<RemoteConfig>()

                for(entry in chain) {
                    if (entry is CDAEntry) {
                        entries.add(RemoteConfig::class.java.getConstructor(CDAEntry::class.java).newInstance(entry))
                    }
                }

                listCallback?.invoke(Result.Success(entries))

                if (entryCallback != null) {
                    val entry = entries.firstOrNull()
                    // Only the first settings entry becomes the RemoteConfig; any further entries
                    // that match language en are mapped and then ignored.
                    if (entry != null) {
                        entryCallback.invoke(Result.Success(entry))
                    } else {
                        entryCallback.invoke(Result.Failure(EntryNotFoundException()))
                    }
                }
                return
            }
            entryCallback?.invoke(Result.Failure(EntryNotFoundException()))
            listCallback?.invoke(Result.Failure(EntryNotFoundException()))
        }
    }

    /**
     * Used for every not-found case in the tasks. It is private, so callers only ever see it as a
     * RuntimeException inside Result.Failure, with the message errorEntryNotFound.
     */
    private class EntryNotFoundException : RuntimeException("errorEntryNotFound")

}
