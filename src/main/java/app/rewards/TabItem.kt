/*
 * Pairs a tab title resource id with the composable that draws its screen.
 */
package app.rewards

import androidx.compose.runtime.Composable

data class TabItem(
    val titleId: Int,
    val screen: @Composable () -> Unit
)
