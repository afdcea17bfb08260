package app.home.ui

import com.draravel.secondscreen.R
import f0.s0_2
import k0.j_2
import k0.l_2
import s1.g_2

internal object CloseButtonLambda : (j_2, Int) -> Unit {
	override fun invoke(
		composer: j_2,
		changed: Int
	) { drawCloseButton(composer, changed) }

	fun drawCloseButton(
		composer: j_2,
		changed: Int
	) {
		// Returning here also skips the l_2.Z/l_2.Y pair, so neither of them runs.
		if ((changed and 0xb) == 2 && composer.t()) {
			composer.C()
			return
		}
		// Z and Y share the same l_2.O() guard, so each Z is always followed by its matching Y.
		if (l_2.O()) {
			l_2.Z(
				908996012,
				changed,
				-1,
				"com.draravel.secondscreen.ui.components.views.home.ComposableSingletons\$HomeAlertComponentKt.lambda-1.<anonymous> (HomeAlertComponent.kt:97)"
			)
		}
		s0_2.a(
			s1.e_2.d(R.drawable.ic_close_small, composer, 0),
			g_2.b(R.string.common_clear_button, composer, 0),
			null,
			s1.b_2.a(R.color.white, composer, 0),
			composer,
			8,
			4
		)
		if (l_2.O()) {
			l_2.Y()
		}
	}
}
