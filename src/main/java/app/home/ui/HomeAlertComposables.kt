package app.home.ui

import androidx.compose.runtime.Composable

internal object HomeAlertComposables {

	/**
	 * The close button's icon, shared by every alert.
	 */
	val closeButtonLambda: @Composable () -> Unit = { CloseButtonLambda() }
}
