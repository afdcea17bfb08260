package app.selectteam

import com.draravel.secondscreen.engine.contentfulapi.model.Team
import k0.j_2

object SelectTeamComposableSingletons {

    /**
     * Each key given to r0.c_2.c equals the key its lambda passes to l_2.Z; change both together.
     */
    @JvmField
    var settingsIcon: Function2<j_2, Int, Unit> =
        r0.c_2.c(453091449, false, SettingsIconLambda) as Function2<j_2, Int, Unit>

    @JvmField
    var backArrow: Function2<j_2, Int, Unit> =
        r0.c_2.c(855385099, false, BackArrowLambda) as Function2<j_2, Int, Unit>

    @JvmField
    var teamItem: Function3<Team, j_2, Int, Unit> =
        r0.c_2.c(1578534027, false, TeamItemLambda) as Function3<Team, j_2, Int, Unit>

    fun settingsIconContent(): Function2<j_2, Int, Unit> = settingsIcon

    fun backArrowContent(): Function2<j_2, Int, Unit> = backArrow

    fun teamItemContent(): Function3<Team, j_2, Int, Unit> = teamItem
}
