package app.rewards

import com.draravel.secondscreen.R

internal object RewardsSingletons {
    /**
     * This draws no content and only records trace markers when tracing is on.
     */
    @Suppress("UNCHECKED_CAST")
    val emptyLambda = r0.c_2.c(2003236837, false) { composer: k0.j_2, changed: Int ->
        if ((changed and 0xb) == 2 && composer.t()) {
            composer.C()
        } else {
            if (k0.l_2.O()) {
                k0.l_2.Z(
                    2003236837,
                    changed,
                    -1,
                    "com.draravel.secondscreen.ui.screens.content.rewards.ComposableSingletons\$RewardsFragmentKt.lambda-2.<anonymous> (RewardsFragment.kt:285)"
                )
            }
            // This closes the trace section opened above. Both checks must see the same tracing
            // state, or the sections go unbalanced.
            if (k0.l_2.O()) {
                k0.l_2.Y()
            }
        }
    } as (k0.j_2, Int) -> Unit

    /**
     * The key must match the one in the trace call inside the lambda.
     */
    @Suppress("UNCHECKED_CAST")
    val settingsIconLambda = r0.c_2.c(
        -1180787678,
        false
    ) { composer: k0.j_2, changed: Int ->
        if ((changed and 0xb) == 2 && composer.t()) {
            composer.C()
        } else {
            if (k0.l_2.O()) {
                k0.l_2.Z(
                    -1180787678,
                    changed,
                    -1,
                    "com.draravel.secondscreen.ui.screens.content.rewards.ComposableSingletons\$RewardsFragmentKt.lambda-1.<anonymous> (RewardsFragment.kt:131)"
                )
            }
            // This is a decorative background image, so it has no content description. The last
            // two integers are the change flags and the defaults mask for the callee.
            s.z_2.a(
                s1.e_2.d(R.drawable.ic_settings_background, composer, 0),
                null,
                w.b1_2.l(v0.g_2.u, 0.0f, 1, null),
                null,
                n1.f_2.a.b(),
                0.0f,
                null,
                composer,
                25016,
                104
            )
            if (k0.l_2.O()) {
                k0.l_2.Y()
            }
        }
    } as (k0.j_2, Int) -> Unit
}
