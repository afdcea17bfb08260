/*
 * Parameter keys for analytics events; AnalyticsHelper.mapParameters replaces each constant with
 * its title before the map reaches a tracker.
 */
package analytics

enum class AnalyticsParam(override val title: String) : TitledKey {
    ID("id"),
    RETAILER_ID("retailerID"),
    DATA_RULE("dataRule"),
    ITEMS_IN_QUEUE("itemsInQueue"),
    QUEUE_SIZE("queueSize"),
    DATA_FETCH_LATENCY("dataFetchLatency"),
    ERROR("error"),
    ERROR_DESCRIPTION("errorDescription");
}
