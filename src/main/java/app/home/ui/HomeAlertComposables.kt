package app.home.ui

import k0.j_2

internal object HomeAlertComposables {

	/**
	 * The key 908996012 must stay equal to the one CloseButtonLambda passes to l_2.Z.
	 */
	val closeButtonLambda: (j_2, Int) -> Unit = r0.c_2.c(
		908996012,
		false,
		CloseButtonLambda
	) as (j_2, Int) -> Unit
}
