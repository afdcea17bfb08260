package ui

/**
 * Mode by when the team was selected.
 */
enum class SelectionMode {
    /**
     * Each boat is individually selected by the user.
     */
    MANUAL,

    /**
     * Always show data from the leader.
     */
    FOLLOW_THE_LEADER,
}
