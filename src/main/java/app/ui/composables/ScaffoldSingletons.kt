/*
 * Holds three function values, each made once by r0.c_2.c under its own integer key, that take a
 * k0.j_2 and an Int. No body does any work between k0.l_2.Z and k0.l_2.Y. A call therefore either
 * makes only that pair of calls, when k0.l_2.O() is true, or calls composer.C() when the bit test
 * skips the body.
 */
package app.ui.composables

object ScaffoldSingletons {
    // lambda-1
    @Suppress("UNCHECKED_CAST")
    val lambda1: (k0.j_2, Int) -> Unit = r0.c_2.c(323661146, false) { composer: k0.j_2, it: Int ->
        if ((it and 0b1011) != 0b0010 || !composer.t()) {
            if (k0.l_2.O()) {
                k0.l_2.Z(323661146, it, -1, "com.example.secondscreen.ui.components.views.ComposableSingletons\$AcmeScaffoldKt.lambda-1.<anonymous> (AcmeScaffold.kt:25)")
            }
            if (k0.l_2.O()) {
                k0.l_2.Y()
            }
        } else {
            // The skip path is taken when (it and 0b1011) equals 0b0010 and composer.t() is true.
            // For example, it = 6 gives 6 and 11 = 2.
            composer.C()
        }
    } as (k0.j_2, Int) -> Unit

    // lambda-2
    @Suppress("UNCHECKED_CAST")
    val lambda2: (k0.j_2, Int) -> Unit = r0.c_2.c(1324128032, false) { composer: k0.j_2, it: Int ->
        if ((it and 0b1011) != 0b0010 || !composer.t()) {
            if (k0.l_2.O()) {
                k0.l_2.Z(1324128032, it, -1, "com.example.secondscreen.ui.components.views.ComposableSingletons\$AcmeScaffoldKt.lambda-2.<anonymous> (AcmeScaffold.kt:52)")
            }
            if (k0.l_2.O()) {
                k0.l_2.Y()
            }
        } else {
            composer.C()
        }
    } as (k0.j_2, Int) -> Unit

    // lambda-3
    @Suppress("UNCHECKED_CAST")
    val lambda3: (k0.j_2, Int) -> Unit = r0.c_2.c(-1168935069, false) { composer: k0.j_2, it: Int ->
        if ((it and 0b1011) != 0b0010 || !composer.t()) {
            if (k0.l_2.O()) {
                k0.l_2.Z(-1168935069, it, -1, "com.example.secondscreen.ui.components.views.ComposableSingletons\$AcmeScaffoldKt.lambda-3.<anonymous> (AcmeScaffold.kt:53)")
            }
            if (k0.l_2.O()) {
                k0.l_2.Y()
            }
        } else {
            composer.C()
        }
    } as (k0.j_2, Int) -> Unit
}
