/*
 * Holds one function value, built once by r0.c_2.c under a fixed key, that takes a k0.j_2 and an
 * Int. When the bit test on the Int and composer.t() lets the body run, it passes four values to
 * s0_2.a: the small close drawable, a null, a value built by b1_2.o and b1_2.y each given
 * j2.g_2.s(10f), and a tint from c2_2.b.f().
 */
package app.ui.composables

import a1.c2_2
import com.draravel.secondscreen.R
import f0.s0_2
import w.b1_2

object PointsInfoBottomSheetSingletons {
    // lambda-1
    @Suppress("UNCHECKED_CAST")
    val lambda1: (k0.j_2, Int) -> Unit = r0.c_2.c(542935503, false) { composer: k0.j_2, it: Int ->
        if ((it and 0b1011) != 0b0010 || !composer.t()) {
            if (k0.l_2.O()) {
                k0.l_2.Z(542935503, it, -1, "com.example.secondscreen.ui.components.views.ComposableSingletons\$PointsInfoBottomSheetKt.lambda-1.<anonymous> (PointsInfoBottomSheet.kt:49)")
            }

            val painter = s1.e_2.d(R.drawable.ic_close_small, composer, 0)
            val tint = c2_2.b.f()
            val size = 10f
            s0_2.a(
                painter,
                null,
                b1_2.y(b1_2.o(v0.g_2.u, j2.g_2.s(size)), j2.g_2.s(size)),
                tint,
                composer,
                3512,
                0,
            )
            if (k0.l_2.O()) {
                k0.l_2.Y()
            }
        } else {
            composer.C()
        }
    } as (k0.j_2, Int) -> Unit
}
