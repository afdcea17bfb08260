package app.selectteam

import androidx.compose.ui.platform.b4_2
import androidx.compose.ui.platform.z0_2
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.model.Team
import j2.d_2
import j2.g_2 as g2_2
import k0.e_2
import k0.h_2
import k0.j_2
import k0.k2_2
import k0.l_2
import k0.p1_2
import f0.h_2 as h2_2
import v0.g_2
import w.a0_2
import w.b1_2
import w.c0_2
import w.i_2
import w.k_2

internal object TeamItemLambda : Function3<Team, j_2, Int, Unit> {

    override fun invoke(p1: Team, p2: j_2, p3: Int) = drawTeamItem(p1, p2, p3)

    fun drawTeamItem(team: Team, composer: j_2, changed: Int) {
        // Every l_2.Z here is paired with an l_2.Y under the same l_2.O() check, so both stay
        // balanced.
        if (l_2.O()) l_2.Z(1578534027, changed, -1, "com.draravel.secondscreen.ui.screens.content.settings.selectteam.ComposableSingletons${'$'}SelectTeamFragmentKt.lambda-3.<anonymous> (SelectTeamFragment.kt:202)")
        val elevation = g2_2.s(0)
        val color = s1.b_2.a(R.color.transparent, composer, 0)
        h2_2.a(b1_2.i(a0_2.b(g_2.u, c0_2.Min), 0.7F), null, color, 0L, null, elevation, r0.c_2.b(composer, 450545006, true) { composer: j_2, changed: Int ->
            if ((changed and 0xb) != 2 || !composer.t()) {
                if (l_2.O()) l_2.Z(450545006, changed, -1, "com.draravel.secondscreen.ui.screens.content.settings.selectteam.ComposableSingletons${'$'}SelectTeamFragmentKt.lambda-3.<anonymous>.<anonymous> (SelectTeamFragment.kt:209)")
                // Box layout: measure policy, node creation and composition locals
                composer.e(733328855)
                val modifier = g_2.u
                val alignment = v0.b_2.a
                val measurePolicy = i_2.h(alignment.o(), false, composer, 0)
                composer.e(-1323940314)
                val density: d_2 = composer.B(z0_2.g())
                val layoutDirection: j2.q_2 = composer.B(z0_2.l())
                val viewConfiguration: b4_2 = composer.B(z0_2.p())
                val nodeCompanion = p1.g_2.p
                val currentCompositeKeyHash = nodeCompanion.a()
                val materializerOf = n1.v_2.a(modifier)
                // h_2.c() runs before the node starts whenever composer.w() is not an e_2.
                if (composer.w() !is e_2) h_2.c()
                composer.s()
                // composer.n() picks between creating the node with the key hash and reusing the
                // existing one.
                if (composer.n()) composer.z(currentCompositeKeyHash) else composer.G()
                composer.v()
                val updater = k2_2.a(composer)
                k2_2.b(updater, measurePolicy, nodeCompanion.d())
                k2_2.b(updater, density, nodeCompanion.b())
                k2_2.b(updater, layoutDirection, nodeCompanion.c())
                k2_2.b(updater, viewConfiguration, nodeCompanion.f())
                composer.h()
                materializerOf(p1_2.a(p1_2.b(composer)), composer, 0)
                composer.e(2058660585)
                val boxScope = k_2.a
                val boatSchematicImage = team.boatSchematicImage
                // With no schematic image or no URL nothing is drawn, and the box stays empty.
                val imageUrl = boatSchematicImage?.getImageUrl(null, null)
                if (imageUrl != null) {
                    // defaults = 8 sets only the contentScale bit, so GifImage uses f_2.a.d() in
                    // place of the null passed here.
                    GifImage(imageUrl, boxScope.a(modifier, alignment.e()), s1.e_2.d(R.drawable.ic_team_boat_grey, composer, 0), null, composer, 512, 8)
                }
                // These calls close, in reverse order, the groups and node opened above; dropping
                // or reordering one leaves them unbalanced.
                composer.L()
                composer.M()
                composer.L()
                composer.L()
                if (l_2.O()) l_2.Y()
            } else composer.C()
        } as Function2<j_2, Int, Unit>, composer, 1769478, 26)
        if (l_2.O()) l_2.Y()
    }
}
