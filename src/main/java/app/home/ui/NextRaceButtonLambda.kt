/*
 * Draws the next-race button's label as a function object taking the button scope, composer and
 * change flags. It uppercases the string for R.string.home_screen_next_race_btn_text and passes it
 * to u2_2.c with the white color resource, size 15 and getFoundersGroteskFamily().
 */
package app.home.ui

import com.draravel.secondscreen.R
import f0.u2_2
import j2.s_2
import k0.j_2
import k0.l_2
import s1.g_2
import w.y0_2

internal object NextRaceButtonLambda : (y0_2, j_2, Int) -> Unit {
	override fun invoke(
		buttonScope: y0_2,
		composer: j_2,
		changed: Int
	) {
		drawNextRaceButton(buttonScope, composer, changed)
	}

	fun drawNextRaceButton(
		buttonScope: y0_2,
		composer: j_2,
		changed: Int
	) {
		if ((changed and 81) == 16 && composer.t()) {
			composer.C()
			return
		}
		// The number 1138171405 matches the key NextRaceComposables passes with this lambda.
		if (l_2.O()) {
			l_2.Z(
				1138171405,
				changed,
				-1,
				"com.draravel.secondscreen.ui.components.views.home.ComposableSingletons\$NextRaceViewKt.lambda-2.<anonymous> (NextRaceView.kt:232)"
			)
		}
		u2_2.c(
			g_2.b(R.string.home_screen_next_race_btn_text, composer, 0)
				.uppercase(),
			null,
			s1.b_2.a(R.color.white, composer, 0),
			s_2.g(15),
			null,
			null,
			getFoundersGroteskFamily(),
			0L,
			null,
			null,
			0L,
			0,
			false,
			0,
			null,
			null,
			composer,
			1575936,
			0,
			65458
		)
		if (l_2.O()) {
			l_2.Y()
		}
	}
}
