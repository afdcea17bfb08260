package app.ui.composables

import androidx.compose.ui.platform.z0_2
import app.home.ui.LoadingSpinner
import app.result.ApiResponse
import com.draravel.secondscreen.R
import dialogs.showCancellableDialog
import dialogs.showDialog
import k0.h1_2
import k0.k2_2
import k0.p1_2
import w.b1_2

// Shows a spinner while idle, the successful content on success and an error dialog on failure.
@Suppress("UNCHECKED_CAST")
fun <T> FetchableContent(
    state: ApiResponse<out T, out Throwable>,
    onRetryClicked: () -> Unit,
    onDismissed: (() -> Unit)?,
    modifier: v0.g_2?,
    successfulContent: (w.j_2, T, k0.j_2, Int) -> Unit,
    composer: k0.j_2,
    changed: Int,
    defaults: Int
) {
    // Each parameter owns a 3-bit slot in dirty: state 0xe, onRetryClicked 0x70, onDismissed
    // 0x380, modifier 0x1c00 and successfulContent 0xe000.
    var dirty = changed
    val startedComposer = composer.q(-118530354)
    // Record which parameters changed so the group can be skipped when nothing did
    if ((defaults and 1) != 0) {
        // When a defaults bit is set, that parameter's slot is forced to its fixed value without
        // comparing the argument.
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (startedComposer.P(state)) 4 else 2) or changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (startedComposer.l(onRetryClicked)) 32 else 16)
    }
    if ((defaults and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (startedComposer.l(onDismissed)) 256 else 128)
    }
    val modifierDefault = defaults and 8
    var currentModifier: v0.g_2?
    if (modifierDefault != 0) {
        dirty = dirty or 0xc00
        currentModifier = modifier
    } else if ((changed and 0x1c00) == 0) {
        currentModifier = modifier
        dirty = dirty or (if (startedComposer.P(modifier)) 2048 else 1024)
    } else {
        currentModifier = modifier
    }
    if ((defaults and 0x10) != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0xe000) == 0) {
        dirty = dirty or (if (startedComposer.l(successfulContent)) 16384 else 8192)
    }
    // 9362 is 2+16+128+1024+8192, the value 2 in all five slots. Skipping needs every slot at 2
    // and t() true.
    if ((0xb6db and dirty) == 9362 && startedComposer.t()) {
        startedComposer.C()
    } else {
        // The v0.g_2.u replacement happens only on this path. On the skip path currentModifier
        // keeps the argument as passed.
        if (modifierDefault != 0) {
            currentModifier = v0.g_2.u
        }
        if (k0.l_2.O()) {
            k0.l_2.Z(-118530354, dirty, -1, "com.example.secondscreen.ui.components.views.FetchableContentContainer (FetchableContentContainer.kt:18)")
        }
        val boxModifier = b1_2.l(currentModifier, 0f, 1, null)
        startedComposer.e(733328855)
        val alignment = v0.b_2.a
        val measurePolicy = w.i_2.h(alignment.o(), false, startedComposer, 0)
        startedComposer.e(-1323940314)
        val density = startedComposer.B(z0_2.g())
        val layoutDirection = startedComposer.B(z0_2.l())
        val viewConfiguration = startedComposer.B(z0_2.p())
        val nodeFactory = p1.g_2.p
        val constructor = nodeFactory.a()
        val content = n1.v_2.a(boxModifier)
        // k0.h_2.c() is called only when w() is not a k0.e_2.
        if (startedComposer.w() !is k0.e_2) {
            k0.h_2.c()
        }
        startedComposer.s()
        if (startedComposer.n()) {
            startedComposer.z(constructor)
        } else {
            startedComposer.G()
        }
        startedComposer.v()
        val updater = k2_2.a(startedComposer)
        k2_2.b(updater, measurePolicy, nodeFactory.d())
        k2_2.b(updater, density, nodeFactory.b())
        k2_2.b(updater, layoutDirection, nodeFactory.c())
        k2_2.b(updater, viewConfiguration, nodeFactory.f())
        startedComposer.h()
        content(p1_2.a(p1_2.b(startedComposer)), startedComposer, 0)
        startedComposer.e(2058660585)
        val boxScope = w.k_2.a
        // Each branch wraps its content in its own e(key) and L(). Failure opens two groups, so it
        // ends with two L() calls.
        when (state) {
            ApiResponse.Idle -> {
                startedComposer.e(825063018)
                LoadingSpinner(boxScope.a(v0.g_2.u, alignment.e()), 0f, startedComposer, 0, 2)
                startedComposer.L()
            }

            is ApiResponse.Success -> {
                startedComposer.e(825063125)
                // Shifting right by 6 moves successfulContent's slot from 0xe000 to 0x380; for
                // example 0x4000 becomes 0x100. The 6 fills the boxScope slot.
                successfulContent(boxScope, state.responseData as T, startedComposer, ((dirty shr 6) and 0x380) or 6)
                startedComposer.L()
            }

            is ApiResponse.Failure -> {
                startedComposer.e(825063204)
                // A non-null onDismissed selects the cancellable dialog. A null one selects
                // showDialog, which gets no dismiss callback.
                if (onDismissed != null) {
                    startedComposer.e(825063256)
                    val dialogTitle = s1.g_2.b(R.string.error_dialog_title, startedComposer, 0)
                    val dialogText = s1.g_2.b(R.string.error_dialog_body, startedComposer, 0)
                    val dialogFinishText = s1.g_2.b(R.string.error_dialog_button, startedComposer, 0)
                    val stackTrace = jl.a_2.b(state.errorObject as Throwable)
                    // The stack trace is cut to at most 400 characters. Shorter traces, including
                    // empty ones, are kept whole.
                    val errorMessage = stackTrace.substring(0, minOf(400, stackTrace.length))
                    // Shifting left by 6 moves onRetryClicked from 0x70 to 0x1c00 and onDismissed
                    // from 0x380 to 0xe000, matching their fourth and fifth argument positions.
                    val shifted = dirty shl 6
                    showCancellableDialog(
                        dialogTitle,
                        dialogText,
                        dialogFinishText,
                        onRetryClicked,
                        onDismissed,
                        null,
                        errorMessage,
                        0L,
                        startedComposer,
                        (shifted and 0x1c00) or (shifted and 0xe000),
                        160
                    )
                    startedComposer.L()
                } else {
                    startedComposer.e(825063826)
                    val dialogTitle = s1.g_2.b(R.string.error_dialog_title, startedComposer, 0)
                    val dialogText = s1.g_2.b(R.string.error_dialog_body, startedComposer, 0)
                    val dialogFinishText = s1.g_2.b(R.string.error_dialog_button, startedComposer, 0)
                    val stackTrace = jl.a_2.b(state.errorObject as Throwable)
                    val errorMessage = stackTrace.substring(0, minOf(400, stackTrace.length))
                    showDialog(
                        dialogTitle,
                        dialogText,
                        dialogFinishText,
                        onRetryClicked,
                        null,
                        errorMessage,
                        null,
                        null,
                        0L,
                        0L,
                        startedComposer,
                        (dirty shl 6) and 0x1c00,
                        976
                    )
                    startedComposer.L()
                }
                startedComposer.L()
            }

            else -> {
                // Any state other than Idle, Success or Failure produces an empty group.
                startedComposer.e(825064346)
                startedComposer.L()
            }
        }
        // These closing calls must stay in this order. Adding an e(...) above without a matching
        // L() would unbalance them.
        startedComposer.L()
        startedComposer.M()
        startedComposer.L()
        startedComposer.L()
        if (k0.l_2.O()) {
            k0.l_2.Y()
        }
    }
    val scope = startedComposer.y()
    if (scope != null) {
        val finalModifier = currentModifier
        // Recompose with the same arguments when this scope is invalidated
        scope.a { nextComposer: k0.j_2, _: Int ->
            FetchableContent(
                state,
                onRetryClicked,
                onDismissed,
                finalModifier,
                successfulContent,
                nextComposer,
                h1_2.a(changed or 1),
                defaults
            )
        }
    }
}
