/*
 * Gathers the team screen's shared composable lambdas in mutable fields. Java callers reach them
 * as static fields through JvmField, and Kotlin callers through the getter functions, which return
 * whatever each field holds at call time.
 */
package app.selectteam

import androidx.compose.runtime.Composable
import com.draravel.secondscreen.engine.contentfulapi.model.Team

object SelectTeamComposableSingletons {

    @JvmField
    var settingsIcon: @Composable () -> Unit = SettingsIconLambda.drawSettingsIcon

    @JvmField
    var backArrow: @Composable () -> Unit = BackArrowLambda.drawBackArrow

    @JvmField
    var teamItem: @Composable (Team) -> Unit = TeamItemLambda.drawTeamItem

    fun settingsIconContent(): @Composable () -> Unit = settingsIcon

    fun backArrowContent(): @Composable () -> Unit = backArrow

    fun teamItemContent(): @Composable (Team) -> Unit = teamItem
}
