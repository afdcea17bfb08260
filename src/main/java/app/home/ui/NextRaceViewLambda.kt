/*
 * Calls nextRaceView with a fixed, hard-coded NextRaceComponentState and NoOpStringLambda as its
 * string callback, so the view draws without live race data.
 */
package app.home.ui

import k0.j_2
import k0.l_2
import home.NextRaceModels
import v0.g_2
import w.o0_2

internal object NextRaceViewLambda : (j_2, Int) -> Unit {
	override fun invoke(
		composer: j_2,
		changed: Int
	) { drawNextRaceView(composer, changed) }

	fun drawNextRaceView(
		composer: j_2,
		changed: Int
	) {
		if ((changed and 0xb) == 2 && composer.t()) {
			composer.C()
			return
		}
		if (l_2.O()) {
			l_2.Z(
				-596623706,
				changed,
				-1,
				"com.draravel.secondscreen.ui.components.views.home.ComposableSingletons\$NextRaceViewKt.lambda-1.<anonymous> (NextRaceView.kt:50)"
			)
		}
		// Every field is a literal, so each call builds identical state.
		val state = NextRaceModels.NextRaceComponentState(
			"6 - 7 May 2023",
			"San Fransisco",
			"21",
			"09",
			"58",
			"12",
			false,
			"testurl.com",
			""
		)
		val modifier = g_2.u
		// The same 16 passes through j2.g_2.s twice: once to o0_2.k and once as the second
		// argument of o0_2.m.
		val padding = 16f
		nextRaceView(
			state,
			o0_2.m(
				o0_2.k(modifier, j2.g_2.s(padding), 0f, 2, null),
				0f,
				j2.g_2.s(padding),
				0f,
				0f,
				13,
				null
			),
			NoOpStringLambda,
			composer,
			432
		)
		if (l_2.O()) { l_2.Y() }
	}
}
