package app.racedata2

import app.auth2.ApiClient
import app.auth2.Cancellable
import app.auth2.Result
import com.draravel.secondscreen.engine.racedatapi.RaceDataService
import com.draravel.secondscreen.engine.racedatapi.model.RaceData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class RaceDataRepository : ApiClient(), RaceDataSource {

    private var baseUrl: String? = null
    override fun setBaseUrl(value: String?) {
        baseUrl = value
    }

    fun getBaseUrl(): String? = baseUrl

    // Lazily creates raceDataService against the base url from the configuration
    private val raceDataService: RaceDataService by lazy {
        // Built once on first use from config.repository.baseUrl; the value passed to setBaseUrl
        // does not affect it.
        getRetrofit(service.repository.resolveBaseUrl()).create(RaceDataService::class.java)
    }

    /**
     * Fetches the RaceData for the specified timestamp
     *
     * @param timeStamp the timestamp to fetch the RaceData for
     * @param completion callback that receives the result of the RaceData call
     * @return a cancellable request
     */
    override fun fetchRaceData(timeStamp: Date, completion: (Result<List<RaceData>>) -> Unit): Cancellable {

        val dateStamp = dateFormat.format(timeStamp)
        // A custom url is used only when it contains {TIME_STAMP}; epoch 0 gives 0 and 19700101. A
        // null url, or one without it, falls back to getData(dateStamp, millis).
        val call = baseUrl?.takeIf { it.contains(TIME_STAMP) }
            ?.replace(TIME_STAMP, timeStamp.time.toString())
            ?.replace(DATE_STAMP, dateStamp)
            ?.let { raceDataService.getData(it) }
            ?: raceDataService.getData(dateStamp, timeStamp.time)

        return enqueueCall(call, completion)
    }

    companion object {
        /**
         * UTC keeps the date stamp independent of the device time zone.
         */
        private val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
        private const val TIME_STAMP = "{TIME_STAMP}"
        private const val DATE_STAMP = "{DATE_STAMP}"
    }
}
