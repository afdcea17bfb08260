/*
 * Keeps one lambda, built once, that draws the ic_close drawable with a tint and a modifier chain.
 * The tint and a value passed into the modifier both come from the same colour holder.
 */
package app.rewards

import com.draravel.secondscreen.R

internal object RewardDetailsSingletons {
    @Suppress("UNCHECKED_CAST")
    val closeIconLambda = r0.c_2.c(-548809945, false) { composer: k0.j_2, changed: Int ->
        if ((changed and 0xb) == 2 && composer.t()) {
            composer.C()
        } else {
            // The opening call here and the closing call below are both guarded by k0.l_2.O().
            if (k0.l_2.O()) {
                k0.l_2.Z(
                    -548809945,
                    changed,
                    -1,
                    "com.draravel.secondscreen.ui.screens.content.rewards.ComposableSingletons\$RewardDetailsFragmentKt.lambda-1.<anonymous> (RewardDetailsFragment.kt:210)"
                )
            }
            val painter = s1.e_2.d(R.drawable.ic_close, composer, 0)
            val colors = a1.c2_2.b
            // The tint comes from colors.f(), while colors.a() goes into the modifier chain with a
            // measure of 4.
            val tint = colors.f()
            f0.s0_2.a(
                painter,
                null,
                w.o0_2.i(s.g_2.c(v0.g_2.u, colors.a(), c0.i_2.d()), j2.g_2.s(4)),
                tint,
                composer,
                3128,
                0
            )
            if (k0.l_2.O()) {
                k0.l_2.Y()
            }
        }
    } as (k0.j_2, Int) -> Unit
}
