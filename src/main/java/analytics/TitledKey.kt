package analytics

/**
 * Any enum that is used in mapping of parameters to an analytics provider should implement this interface
 */
interface TitledKey {
    /**
     * The string used in place of the enum when events and parameters are sent.
     */
    val title: String
}
