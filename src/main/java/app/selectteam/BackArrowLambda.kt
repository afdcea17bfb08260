package app.selectteam

import com.draravel.secondscreen.R
import k0.j_2
import k0.l_2
import s.z_2
import s1.e_2
import s1.g_2

internal object BackArrowLambda : Function2<j_2, Int, Unit> {

    override fun invoke(composer: j_2, changed: Int) = drawBackArrow(composer, changed)

    fun drawBackArrow(composer: j_2, changed: Int) {
        // Same skip rule as the settings icon: changed = 2 can skip, changed = 3 always draws.
        if ((changed and 0xb) != 2 || !composer.t()) {
            if (l_2.O()) l_2.Z(855385099, changed, -1, "com.draravel.secondscreen.ui.screens.content.settings.selectteam.ComposableSingletons${'$'}SelectTeamFragmentKt.lambda-2.<anonymous> (SelectTeamFragment.kt:129)")
            // Unlike the settings icon, this image gets a content description from a string
            // resource.
            z_2.a(e_2.d(R.drawable.ic_arrow_back, composer, 0), g_2.b(R.string.screens_content_settings_back_arrow_content_desc, composer, 0), null, null, null, 0F, null, composer, 8, 124)
            if (l_2.O()) l_2.Y()
        } else composer.C()
    }
}
