package activities2

import androidx.compose.runtime.Composable

/**
 * A single lambda instance is shared by every caller.
 */
object ActivitiesFragmentComposables {

    /** Shared lambda drawing the settings background. */
    val contentLambda: @Composable () -> Unit = { ActivitiesFragmentContent() }
}
