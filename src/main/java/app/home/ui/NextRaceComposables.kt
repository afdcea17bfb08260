/*
 * Wraps both lambda objects via r0.c_2.c, keyed by the same numbers their bodies pass to l_2.Z.
 */
package app.home.ui

import k0.j_2
import w.y0_2

internal object NextRaceComposables {

	val nextRaceLambda: (j_2, Int) -> Unit = r0.c_2.c(
		-596623706,
		false,
		NextRaceViewLambda
	) as (j_2, Int) -> Unit

	val nextRaceButtonLambda: (y0_2, j_2, Int) -> Unit = r0.c_2.c(
		1138171405,
		false,
		NextRaceButtonLambda
	) as (y0_2, j_2, Int) -> Unit
}
