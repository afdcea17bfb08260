package app.settings.preferences

import com.draravel.secondscreen.R
import k0.j_2
import k0.l_2
import n1.f_2
import s.z_2
import v0.g_2
import w.b1_2

object PreferenceComposables {
    /**
     * The key passed here is repeated in the l_2.Z call below.
     */
    val settingsIcon: (j_2, Int) -> Unit = r0.c_2.c(
        -1481396478,
        false
    ) { composer: j_2, changed: Int ->
        if ((changed and 11) == 2 && composer.t()) {
            // With no parameters only mask 11 (0b1011) is tested, and the composer.C() branch is
            // taken only when exactly bit 1 is set.
            composer.C()
        } else {
            if (l_2.O()) {
                l_2.Z(-1481396478, changed, -1, "com.draravel.secondscreen.ui.screens.content.settings.preferences.ComposableSingletons\$PreferencesFragmentKt.lambda-1.<anonymous> (PreferencesFragment.kt:107)")
            }
            z_2.a(s1.e_2.d(R.drawable.ic_settings_background, composer, 0), null, b1_2.l(g_2.u, 0.0f, 1, null), null, f_2.a.b(), 0.0f, null, composer, 25016, 104)
            if (l_2.O()) {
                l_2.Y();
            }
        }
    } as (j_2, Int) -> Unit

    val backArrowIcon: (j_2, Int) -> Unit = r0.c_2.c(
        -1736079953,
        false
    ) { composer: j_2, changed: Int ->
        if ((changed and 11) == 2 && composer.t()) {
            composer.C()
        } else {
            if (l_2.O()) {
                l_2.Z(-1736079953, changed, -1, "com.draravel.secondscreen.ui.screens.content.settings.preferences.ComposableSingletons\$PreferencesFragmentKt.lambda-2.<anonymous> (PreferencesFragment.kt:137)")
            }
            // Unlike settingsIcon, this passes the back-arrow string resource as the second
            // argument instead of null.
            z_2.a(s1.e_2.d(R.drawable.ic_arrow_back, composer, 0), s1.g_2.b(R.string.screens_content_settings_back_arrow_content_desc, composer, 0), null, null, null, 0.0f, null, composer, 8, 124)
            if (l_2.O()) {
                l_2.Y();
            }
        }
    } as (j_2, Int) -> Unit

}
