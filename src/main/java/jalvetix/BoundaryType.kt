/*
 * Lists the boundary kinds drawn on the race map. Each kind pairs the name the server sends with
 * the string and colour resources used in the map key, and says whether its line is dashed.
 */
package jalvetix

import com.draravel.secondscreen.R

enum class BoundaryType(
    val serverName: String,
    val nameRes: Int,
    val colour: Int,
    val dashed: Boolean
) {
    /**
     * Only the course boundary is dashed; the spectator and exclusion boundaries are solid.
     */
    RACE_COURSE_BOUNDARY(
        "RACE_COURSE_BOUNDARY",
        nameRes = R.string.screens_content_race_map_key_course_boundary_text,
        colour = R.color.jalveTixKeyCourseBoundary,
        dashed = true
    ),
    SPECTATOR_BOUNDARY(
        "SPECTATOR_BOUNDARY",
        nameRes = R.string.screens_content_race_map_key_spectator_boundary_text,
        colour = R.color.jalveTixKeySpectatorBoundary,
        dashed = false
    ),
    EXCLUSION_BOUNDARY(
        "EXCLUSION_BOUNDARY",
        nameRes = R.string.screens_content_race_map_key_exclusion_boundary_text,
        colour = R.color.jalveTixKeyExclusionBoundary,
        dashed = false
    )
}
