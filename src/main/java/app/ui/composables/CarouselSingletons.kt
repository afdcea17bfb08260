/*
 * Holds two function values, each built once by r0.c_2.c under its own integer key, that take a
 * k0.j_2 and an Int. lambda1 passes the back-arrow drawable and the back-button string to z_2.a,
 * and lambda2 passes the forward-arrow drawable and the next-button string. Each also passes a
 * float read from the composer through f0.o_2.a(). Both run their body only when a bit test on the
 * Int allows it, and otherwise call composer.C().
 */
package app.ui.composables

import com.draravel.secondscreen.R
import s.z_2

object CarouselSingletons {
    // lambda-1
    @Suppress("UNCHECKED_CAST")
    val lambda1: (k0.j_2, Int) -> Unit = r0.c_2.c(1870820459, false) { composer: k0.j_2, it: Int ->
        if ((it and 0b1011) != 0b0010 || !composer.t()) {
            if (k0.l_2.O()) {
                k0.l_2.Z(1870820459, it, -1, "com.example.secondscreen.ui.components.views.ComposableSingletons\$AcmeCarouselKt.lambda-1.<anonymous> (AcmeCarousel.kt:91)")
            }

            z_2.a(
                s1.e_2.d(R.drawable.arrow_back, composer, 0),
                s1.g_2.b(R.string.common_back_button, composer, 0),
                null,
                null,
                null,
                (composer.B(f0.o_2.a()) as Number).toFloat(),
                null,
                composer,
                8,
                92,
            )
            if (k0.l_2.O()) {
                k0.l_2.Y()
            }
        } else {
            // This branch is reached only when (it and 0b1011) equals 0b0010 and composer.t() is
            // true. For example, with it = 2 the test gives 2 and 11 = 2, so the outcome then
            // rests on composer.t() alone.
            composer.C()
        }
    } as (k0.j_2, Int) -> Unit

    // lambda-2
    @Suppress("UNCHECKED_CAST")
    val lambda2: (k0.j_2, Int) -> Unit = r0.c_2.c(776519842, false) { composer: k0.j_2, it: Int ->
        if ((it and 0b1011) != 0b0010 || !composer.t()) {
            if (k0.l_2.O()) {
                k0.l_2.Z(776519842, it, -1, "com.example.secondscreen.ui.components.views.ComposableSingletons\$AcmeCarouselKt.lambda-2.<anonymous> (AcmeCarousel.kt:127)")
            }

            val painter = s1.e_2.d(R.drawable.arrow_forward, composer, 0)
            val iconSize = (composer.B(f0.o_2.a()) as Number).toFloat()
            z_2.a(
                painter,
                s1.g_2.b(R.string.common_next_button, composer, 0),
                null,
                null,
                null,
                iconSize,
                null,
                composer,
                8,
                92,
            )
            if (k0.l_2.O()) {
                k0.l_2.Y()
            }
        } else {
            composer.C()
        }
    } as (k0.j_2, Int) -> Unit
}
