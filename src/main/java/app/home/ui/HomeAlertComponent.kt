package app.home.ui

import a1.y2_2
import androidx.compose.ui.platform.z0_2
import com.draravel.secondscreen.R
import f0.r0_2
import f0.s0_2
import f0.u2_2
import f0.w0_2
import k0.h1_2
import k0.h_2
import k0.j_2
import k0.k2_2
import k0.l_2
import k0.p1_2
import home.HomeAlertModels
import q.i_2
import s.n_2
import v0.g_2
import w.b1_2
import w.e1_2
import w.k_2
import w.o0_2
import w.x0_2
import w.y0_2

/**
 * Shows the alert of [state], animated in and out with its visibility.
 * [defaults] marks the arguments left at their default values.
 */
internal fun homeAlertComponent(
	state: HomeAlertModels.AlertState,
	modifier: g_2?,
	onClear: () -> Unit,
	onClick: (() -> Unit)?,
	composer: j_2,
	changed: Int,
	defaults: Int
) {
	// Each parameter owns a 3-bit slot in dirty: state 0xe, modifier 0x70, onClear 0x380, onClick
	// 0x1c00.
	var dirty = changed
	// Every later call goes through restartable. Its key 1355753930 is the same one passed to
	// l_2.Z.
	val restartable = composer.q(1355753930)
	// A defaulted argument sets its whole slot (6 here), so P is never asked about it.
	if ((defaults and 1) != 0) {
		dirty = changed or 6
	} else if ((changed and 0xe) == 0) {
		dirty = (if (restartable.P(state)) 4 else 2) or changed
	}
	val modifierDefault = defaults and 2
	var actualModifier: g_2?
	if (modifierDefault != 0) {
		dirty = dirty or 0x30
		// The caller's modifier is kept for now. The default g_2.u only replaces it past the skip
		// check, so a skipped pass never touches it.
		actualModifier = modifier
	} else if ((changed and 0x70) == 0) {
		actualModifier = modifier
		dirty = dirty or (if (restartable.P(modifier)) 32 else 16)
	} else {
		actualModifier = modifier
	}
	if ((defaults and 4) != 0) {
		dirty = dirty or 0x180
	} else if ((changed and 0x380) == 0) {
		dirty = dirty or (if (restartable.l(onClear)) 256 else 128)
	}
	if ((defaults and 8) != 0) {
		dirty = dirty or 0xc00
	} else if ((changed and 0x1c00) == 0) {
		dirty = dirty or (if (restartable.l(onClick)) 2048 else 1024)
	}
	val finalDirty = dirty
	// Skips only when bit 0 is clear, every slot holds its lower value (2 + 16 + 128 + 1024 =
	// 1170) and restartable.t() is true.
	if ((finalDirty and 0x16db) == 1170 && restartable.t()) {
		restartable.C()
	} else {
		if (modifierDefault != 0) {
			actualModifier = g_2.u
		}
		if (l_2.O()) {
			l_2.Z(
				1355753930,
				finalDirty,
				-1,
				"com.draravel.secondscreen.ui.components.views.home.HomeAlertComponent (HomeAlertComponent.kt:33)"
			)
		}
		val visible = state.isVisible
		val enter = i_2.r(null, null, false, null, 15, null)
		val exit = i_2.C(r.j_2.i(200, 0, null, 6, null), null, false, null, 14, null)
		val contentModifier = actualModifier
		// Key 988718066 is shared with the l_2.Z call inside and with the wrap at the end.
		val content: (q.d_2, j_2, Int) -> Unit = { _: q.d_2, innerComposer: j_2, innerChanged: Int ->
			if (l_2.O()) {
				l_2.Z(
					988718066,
					innerChanged,
					-1,
					"com.draravel.secondscreen.ui.components.views.home.HomeAlertComponent.<anonymous> (HomeAlertComponent.kt:45)"
				)
			}
			val borderWidth = j2.g_2.s(2f)
			val shape = y2_2.a()
			val borderColor = s1.b_2.a(R.color.superchargeRed, innerComposer, 0)
			val backgroundModifier = s.g_2.d(
				s.i_2.g(contentModifier, borderWidth, borderColor, shape),
				s1.b_2.a(R.color.secondaryBackground, innerComposer, 0),
				null,
				2,
				null
			)
			val clickModifier =
				if (onClick != null) n_2.e(backgroundModifier, false, null, null, onClick, 7, null) else backgroundModifier
			val edgePadding = 24f
			val boxModifier =
				o0_2.m(clickModifier, j2.g_2.s(edgePadding), 0f, 0f, j2.g_2.s(edgePadding), 6, null)

			// Box
			innerComposer.e(733328855)
			val alignment = v0.b_2.a
			val boxPolicy = w.i_2.h(alignment.o(), false, innerComposer, 0)
			innerComposer.e(-1323940314)
			val boxDensity = innerComposer.B(z0_2.g())
			val boxLayoutDirection = innerComposer.B(z0_2.l())
			val boxViewConfiguration = innerComposer.B(z0_2.p())
			val node = p1.g_2.p
			val boxFactory = node.a()
			val boxContent = n1.v_2.a(boxModifier)
			if (innerComposer.w() !is k0.e_2) {
				h_2.c()
			}
			innerComposer.s()
			if (innerComposer.n()) {
				innerComposer.z(boxFactory)
			} else {
				innerComposer.G()
			}
			innerComposer.v()
			val boxUpdater = k2_2.a(innerComposer)
			k2_2.b(boxUpdater, boxPolicy, node.d())
			k2_2.b(boxUpdater, boxDensity, node.b())
			k2_2.b(boxUpdater, boxLayoutDirection, node.c())
			k2_2.b(boxUpdater, boxViewConfiguration, node.f())
			innerComposer.h()
			boxContent(p1_2.a(p1_2.b(innerComposer)), innerComposer, 0)
			innerComposer.e(2058660585)
			val boxScope = k_2.a

			// Outer row
			innerComposer.e(693286680)
			val modifierCompanion = g_2.u
			val arrangement = w.e_2.a
			val outerRowPolicy = x0_2.a(arrangement.e(), alignment.l(), innerComposer, 0)
			innerComposer.e(-1323940314)
			val outerRowDensity = innerComposer.B(z0_2.g())
			val outerRowLayoutDirection = innerComposer.B(z0_2.l())
			val outerRowViewConfiguration = innerComposer.B(z0_2.p())
			val outerRowFactory = node.a()
			val outerRowContent = n1.v_2.a(modifierCompanion)
			if (innerComposer.w() !is k0.e_2) {
				h_2.c()
			}
			innerComposer.s()
			if (innerComposer.n()) {
				innerComposer.z(outerRowFactory)
			} else {
				innerComposer.G()
			}
			innerComposer.v()
			val outerRowUpdater = k2_2.a(innerComposer)
			k2_2.b(outerRowUpdater, outerRowPolicy, node.d())
			k2_2.b(outerRowUpdater, outerRowDensity, node.b())
			k2_2.b(outerRowUpdater, outerRowLayoutDirection, node.c())
			k2_2.b(outerRowUpdater, outerRowViewConfiguration, node.f())
			innerComposer.h()
			outerRowContent(p1_2.a(p1_2.b(innerComposer)), innerComposer, 0)
			innerComposer.e(2058660585)

			// Text column
			val columnModifier = o0_2.m(
				y0_2.c(w.z0_2.a, modifierCompanion, 1f, false, 2, null),
				0f,
				j2.g_2.s(edgePadding),
				0f,
				0f,
				13,
				null
			)
			val spacing = arrangement.m(j2.g_2.s(6f))
			innerComposer.e(-483455358)
			val columnPolicy = w.o_2.a(spacing, alignment.k(), innerComposer, 6)
			innerComposer.e(-1323940314)
			val columnDensity = innerComposer.B(z0_2.g())
			val columnLayoutDirection = innerComposer.B(z0_2.l())
			val columnViewConfiguration = innerComposer.B(z0_2.p())
			val columnFactory = node.a()
			val columnContent = n1.v_2.a(columnModifier)
			if (innerComposer.w() !is k0.e_2) {
				h_2.c()
			}
			innerComposer.s()
			if (innerComposer.n()) {
				innerComposer.z(columnFactory)
			} else {
				innerComposer.G()
			}
			innerComposer.v()
			val columnUpdater = k2_2.a(innerComposer)
			k2_2.b(columnUpdater, columnPolicy, node.d())
			k2_2.b(columnUpdater, columnDensity, node.b())
			k2_2.b(columnUpdater, columnLayoutDirection, node.c())
			k2_2.b(columnUpdater, columnViewConfiguration, node.f())
			innerComposer.h()
			columnContent(p1_2.a(p1_2.b(innerComposer)), innerComposer, 0)
			innerComposer.e(2058660585)
			val columnScope = w.q_2.a
			val centerVertically = alignment.i()

			// Caption row
			innerComposer.e(693286680)
			val captionRowPolicy = x0_2.a(arrangement.e(), centerVertically, innerComposer, 48)
			innerComposer.e(-1323940314)
			val captionRowDensity = innerComposer.B(z0_2.g())
			val captionRowLayoutDirection = innerComposer.B(z0_2.l())
			val captionRowViewConfiguration = innerComposer.B(z0_2.p())
			val captionRowFactory = node.a()
			val captionRowContent = n1.v_2.a(modifierCompanion)
			if (innerComposer.w() !is k0.e_2) {
				h_2.c()
			}
			innerComposer.s()
			if (innerComposer.n()) {
				innerComposer.z(captionRowFactory)
			} else {
				innerComposer.G()
			}
			innerComposer.v()
			val captionRowUpdater = k2_2.a(innerComposer)
			k2_2.b(captionRowUpdater, captionRowPolicy, node.d())
			k2_2.b(captionRowUpdater, captionRowDensity, node.b())
			k2_2.b(captionRowUpdater, captionRowLayoutDirection, node.c())
			k2_2.b(captionRowUpdater, captionRowViewConfiguration, node.f())
			innerComposer.h()
			captionRowContent(p1_2.a(p1_2.b(innerComposer)), innerComposer, 0)
			innerComposer.e(2058660585)
			s0_2.a(
				s1.e_2.d(R.drawable.ic_error, innerComposer, 0),
				null,
				null,
				s1.b_2.a(R.color.superchargeRed, innerComposer, 0),
				innerComposer,
				56,
				4
			)
			e1_2.a(b1_2.y(modifierCompanion, j2.g_2.s(8f)), innerComposer, 6)
			val caption = s1.g_2.b(R.string.home_screen_alert_caption, innerComposer, 0)
			val theme = w0_2.a
			val themeChanged = w0_2.b
			val captionStyle = theme.c(innerComposer, themeChanged).e()
			u2_2.c(
				caption, null, s1.b_2.a(R.color.white, innerComposer, 0), 0L, null, null, null, 0L,
				null, null, 0L, 0, false, 0, null, captionStyle, innerComposer, 0, 0, 32762
			)
			if (state.description != null) {
				e1_2.a(b1_2.y(modifierCompanion, j2.g_2.s(12f)), innerComposer, 6)
				val description = state.description
				val descriptionStyle = theme.c(innerComposer, themeChanged).c()
				u2_2.c(
					description, null, s1.b_2.a(R.color.white, innerComposer, 0), 0L, null, null, null, 0L,
					null, null, 0L, 0, false, 0, null, descriptionStyle, innerComposer, 0, 0, 32762
				)
			}
			innerComposer.L()
			innerComposer.M()
			innerComposer.L()
			innerComposer.L()
			val message = state.message
			val messageStyle = theme.c(innerComposer, themeChanged).b()
			u2_2.c(
				message, null, s1.b_2.a(R.color.white, innerComposer, 0), 0L, null, null, null, 0L,
				null, null, 0L, 0, false, 0, null, messageStyle, innerComposer, 0, 0, 32762
			)
			innerComposer.L()
			innerComposer.M()
			innerComposer.L()
			innerComposer.L()

			// Clear button
			val buttonPadding = 12f
			val endPadding = j2.g_2.s(buttonPadding)
			r0_2.a(
				onClear,
				o0_2.m(modifierCompanion, 0f, j2.g_2.s(buttonPadding), endPadding, 0f, 9, null),
				false,
				null,
				HomeAlertComposables.closeButtonLambda,
				innerComposer,
				((finalDirty shr 6) and 0xe) or 0x6000,
				12
			)
			innerComposer.L()
			innerComposer.M()
			innerComposer.L()
			innerComposer.L()
			innerComposer.L()
			innerComposer.M()
			innerComposer.L()
			innerComposer.L()
			if (l_2.O()) {
				l_2.Y()
			}
		}
		q.c_2.c(
			visible,
			null,
			enter,
			exit,
			null,
			r0.c_2.b(restartable, 988718066, true, content) as (q.d_2, j_2, Int) -> Unit,
			restartable,
			200064,
			18
		)
		if (l_2.O()) {
			l_2.Y()
		}
	}
	// Recompose with the same arguments when this scope is invalidated
	val scope = restartable.y()
	// When scope is null, no restart is registered.
	if (scope != null) {
		// Captures the resolved modifier. defaults is passed on unchanged, and changed gets bit 0
		// set through h1_2.a.
		val restartModifier = actualModifier
		scope.a { nextComposer: j_2, _: Int ->
			homeAlertComponent(state, restartModifier, onClear, onClick, nextComposer, h1_2.a(changed or 1), defaults)
		}
	}
}
