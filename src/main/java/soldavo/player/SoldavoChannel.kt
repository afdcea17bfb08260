/*
 * Channel data; streamName cuts the first 28 characters from streamId when it starts with a fixed
 * prefix.
 */
package soldavo.player

data class SoldavoChannel(
    val vdnUrl: String,
    val streamId: String,
    var placeholderImageRes: Int? = null,
    var placeholderImageText: String? = null
) {
    companion object

    val streamName get() = if (streamId.startsWith("draravel__world_feed__public__")) {
        streamId.substring(28)
    } else {
        streamId
    }
}
