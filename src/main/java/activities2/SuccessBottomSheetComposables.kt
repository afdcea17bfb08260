package activities2

import androidx.compose.runtime.Composable

/**
 * A single lambda instance is shared by every caller.
 */
object SuccessBottomSheetComposables {

    /** Shared lambda drawing the close icon. */
    val contentLambda: @Composable () -> Unit = { SuccessBottomSheetContent() }
}
