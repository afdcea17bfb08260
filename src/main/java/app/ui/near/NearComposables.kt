package app.ui.near

import a1.c2_2
import android.content.res.Resources
import androidx.compose.ui.platform.b4_2
import androidx.compose.ui.platform.i0_2
import androidx.compose.ui.platform.z0_2
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.profile.NFT
import f0.u2_2
import f0.w0_2
import images.RemoteImages
import k0.e_2
import k0.h_2
import k0.j_2
import k0.k2_2
import k0.l_2
import k0.p1_2
import n1.e0_2
import shapes.Shapes
import v0.g_2
import v1.h0_2
import w.b1_2
import w.f_2
import w.i_2
import w.k_2
import w.o0_2

object NearComposables {
    /**
     * The integer key given here is repeated in the l_2.Z call below. This lambda draws one NFT
     * image with an optional series badge over it.
     */
    val content: (NFT, j_2, Int) -> Unit = r0.c_2.c(
        1137826613,
        false
    ) { nft: NFT, composer: j_2, changed: Int ->
        val dirty = if ((changed and 0xe) == 0) (if (composer.P(nft)) 4 else 2) or changed else changed
        // 0x5b is 0b1011011 and 18 is 0b0010010, so only the pattern with bits 1 and 4 set among
        // the masked bits reaches composer.C(). Any other pattern runs the full body.
        if ((dirty and 0x5b) == 18 && composer.t()) {
            composer.C()
        } else {
            if (l_2.O()) {
                l_2.Z(1137826613, changed, -1, "com.draravel.secondscreen.ui.screens.content.near.ComposableSingletons\$NearFragmentKt.lambda-1.<anonymous> (NearFragment.kt:411)")
            }
            val modifier = g_2.u
            val paddedModifier = o0_2.k(modifier, j2.g_2.s(4f), 0.0f, 2, null)
            // Outer box holding the image and the optional subtitle badge
            composer.e(733328855)
            val alignment = v0.b_2.a
            // The same alignment object also places the badge through alignment.d() further down,
            // so replacing it moves both boxes.
            val measurePolicy: e0_2 = i_2.h(alignment.o(), false, composer, 0)
            composer.e(-1323940314)
            val density: j2.d_2 = composer.B(z0_2.g())
            val layoutDirection: j2.q_2 = composer.B(z0_2.l())
            val viewConfiguration: b4_2 = composer.B(z0_2.p())
            val node = p1.g_2.p
            val factory = node.a()
            val materialized = n1.v_2.a(paddedModifier)
            if (composer.w() !is e_2) {
                h_2.c()
            }
            // The e, e, s, e calls opened for this box are closed after the badge block in mirror
            // order (L, M, L, L). Adding or removing a call on one side unbalances the other.
            composer.s()
            if (composer.n()) {
                composer.z(factory)
            } else {
                composer.G()
            }
            composer.v()
            val updater = k2_2.a(composer)
            k2_2.b(updater, measurePolicy, node.d())
            k2_2.b(updater, density, node.b())
            k2_2.b(updater, layoutDirection, node.c())
            k2_2.b(updater, viewConfiguration, node.f())
            composer.h()
            materialized.invoke(p1_2.a(p1_2.b(composer)), composer, 0)
            composer.e(2058660585)
            val boxScope: w.j_2 = k_2.a
            RemoteImages.RemoteImage(nft.image.url, b1_2.n(f_2.b(modifier, 1.0f, false, 2, null), 0.0f, 1, null), null, n1.f_2.a.c(), composer, 3120, 4)
            val resources: Resources = composer.B(i0_2.g()).resources
            val seriesText = nft.formatSubtitle(resources)
            // formatSubtitle returns null unless both series fields are non-blank, and then the
            // badge and its inner box are not emitted at all.
            if (seriesText != null) {
                val badgeModifier = s.g_2.c(boxScope.a(modifier, alignment.d()), s1.b_2.a(R.color.superchargeRed, composer, 0), Shapes.badgeShape(j2.g_2.s(14f), false, 2, null))
                // One value feeds both paddingTop and paddingBottom, so the two always stay equal.
                val verticalPadding = 12f
                val paddingTop = j2.g_2.s(verticalPadding)
                val paddingBottom = j2.g_2.s(verticalPadding)
                val paddedBadge = o0_2.l(badgeModifier, j2.g_2.s(16f), paddingTop, j2.g_2.s(30f), paddingBottom)
                // Inner box holding the subtitle text
                composer.e(733328855)
                val badgeMeasurePolicy: e0_2 = i_2.h(alignment.o(), false, composer, 0)
                composer.e(-1323940314)
                val badgeDensity: j2.d_2 = composer.B(z0_2.g())
                val badgeLayoutDirection: j2.q_2 = composer.B(z0_2.l())
                val badgeViewConfiguration: b4_2 = composer.B(z0_2.p())
                // The inner box reuses node from the outer box for its factory and its setters.
                val badgeFactory = node.a()
                val badgeMaterialized = n1.v_2.a(paddedBadge)
                if (composer.w() !is e_2) {
                    h_2.c()
                }
                composer.s()
                if (composer.n()) {
                    composer.z(badgeFactory)
                } else {
                    composer.G()
                }
                composer.v()
                val badgeUpdater = k2_2.a(composer)
                k2_2.b(badgeUpdater, badgeMeasurePolicy, node.d())
                k2_2.b(badgeUpdater, badgeDensity, node.b())
                k2_2.b(badgeUpdater, badgeLayoutDirection, node.c())
                k2_2.b(badgeUpdater, badgeViewConfiguration, node.f())
                composer.h()
                badgeMaterialized.invoke(p1_2.a(p1_2.b(composer)), composer, 0)
                composer.e(2058660585)
                val textStyle: h0_2 = w0_2.a.c(composer, w0_2.b).d()
                u2_2.c(seriesText, null, c2_2.b.f(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, textStyle, composer, 384, 0, 32762)
                // These four closing calls must stay inside the if, because the matching groups
                // are only opened when seriesText is non-null.
                composer.L()
                composer.M()
                composer.L()
                composer.L()
            }
            composer.L()
            composer.M()
            composer.L()
            composer.L()
            if (l_2.O()) {
                l_2.Y()
            }
        }
    } as (NFT, j_2, Int) -> Unit
}
