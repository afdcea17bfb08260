package app.selectteam

import com.draravel.secondscreen.R
import k0.j_2
import k0.l_2
import n1.f_2
import s.z_2
import s1.e_2
import v0.g_2
import w.b1_2

internal object SettingsIconLambda : Function2<j_2, Int, Unit> {

    override fun invoke(composer: j_2, changed: Int) = drawSettingsIcon(composer, changed)

    fun drawSettingsIcon(composer: j_2, changed: Int) {
        // With changed = 2, changed and 0xb is 2, so drawing is skipped when composer.t() is true;
        // changed = 3 always draws.
        if ((changed and 0xb) != 2 || !composer.t()) {
            if (l_2.O()) l_2.Z(453091449, changed, -1, "com.draravel.secondscreen.ui.screens.content.settings.selectteam.ComposableSingletons${'$'}SelectTeamFragmentKt.lambda-1.<anonymous> (SelectTeamFragment.kt:112)")
            z_2.a(e_2.d(R.drawable.ic_settings_background, composer, 0), null, b1_2.l(g_2.u, 0F, 1, null), null, f_2.a.b(), 0F, null, composer, 25016, 104)
            if (l_2.O()) l_2.Y()
        } else composer.C()
    }
}
