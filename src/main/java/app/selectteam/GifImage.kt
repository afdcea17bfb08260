package app.selectteam

import android.content.Context
import android.os.Build
import androidx.compose.ui.platform.i0_2
import com.draravel.secondscreen.R
import d1.d_2
import e4.e_2
import h4.e0_2
import h4.r_2
import k0.h1_2
import k0.j_2
import k0.l_2
import k0.n1_2
import n1.f_2
import q4.i_2
import s.z_2
import v0.g_2
import w.b1_2

fun GifImage(
    gifResource: String,
    modifier: g_2?,
    placeholder: d_2?,
    contentScale: f_2?,
    composer: j_2,
    changed: Int,
    defaults: Int,
) {
    var dirty = changed
    val restartComposer = composer.q(388050917)
    // Per-argument dirty bits: with changed = 0 and an unchanged resource, dirty becomes 2; a
    // changed one gives 4.
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.P(gifResource)) 4 else 2) or changed
    }
    val modifierDefault = defaults and 2
    var currentModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (restartComposer.P(modifier)) 32 else 16)
    }
    val placeholderDefault = defaults and 4
    if (placeholderDefault != 0) {
        dirty = dirty or 0x80
    }
    val contentScaleDefault = defaults and 8
    var currentContentScale = contentScale
    if (contentScaleDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (restartComposer.P(contentScale)) 2048 else 1024)
    }
    val currentPlaceholder: d_2?
    if (placeholderDefault == 4 && (dirty and 0x16db) == 1170 && restartComposer.t()) {
        restartComposer.C()
        // On skip, modifier and contentScale keep the passed values rather than defaults, and the
        // restart lambda reuses them.
        currentPlaceholder = placeholder
    } else {
        if (modifierDefault != 0) {
            currentModifier = g_2.u
        }
        currentPlaceholder = if (placeholderDefault != 0) null else placeholder
        if (contentScaleDefault != 0) {
            currentContentScale = f_2.a.d()
        }
        if (l_2.O()) l_2.Z(388050917, dirty, -1, "com.draravel.secondscreen.ui.screens.content.settings.selectteam.GifImage (SelectTeamFragment.kt:225)")
        val context: Context = restartComposer.B(i0_2.g())

        // Image loader is created once and kept in the composition
        restartComposer.e(-492369756)
        var cached = restartComposer.f()
        // The loader is built only while the slot holds j_2.a.a(); H stores it, so later
        // recompositions reuse it.
        if (cached === j_2.a.a()) {
            val loaderBuilder = e_2.a_2(context)
            val components = e4.b_2.a_2()
            // Pick the GIF decoder by API level
            if (Build.VERSION.SDK_INT >= 28) {
                components.a(e0_2.a_2(false, 1, null))
            } else {
                components.a(r_2.b_2(false, 1, null))
            }
            cached = loaderBuilder.c(components.e()).b()
            restartComposer.H(cached)
        }
        // Closes the e(-492369756) group on both the build and reuse paths; it must stay outside
        // the if.
        restartComposer.L()
        val imageLoader = cached as e_2

        val request = i_2.a_2(context).b(gifResource)
        request.k(r4.i_2.d)
        // 0x1c00 shl 15 = 0xe000000, so only the contentScale dirty bits are forwarded.
        z_2.a(
            g4.c_2.d(request.a(), imageLoader, currentPlaceholder, null, null, null, null, null, currentContentScale, 0, restartComposer, dirty shl 15 and 0xe000000 or 0x248, 760),
            null,
            s.g_2.d(b1_2.l(currentModifier, 0F, 1, null), s1.b_2.a(R.color.transparent, restartComposer, 0), null, 2, null),
            null, null, 0F, null, restartComposer, 48, 120
        )
        if (l_2.O()) l_2.Y()
    }
    val scope: n1_2? = restartComposer.y()
    if (scope != null) {
        val modifierArg = currentModifier
        val placeholderArg = currentPlaceholder
        val contentScaleArg = currentContentScale
        // The restart repeats the call with changed or 1 and the same defaults, using the resolved
        // arguments.
        scope.a { nextComposer: j_2, _: Int ->
            GifImage(gifResource, modifierArg, placeholderArg, contentScaleArg, nextComposer, h1_2.a(changed or 1), defaults)
        }
    }
}
