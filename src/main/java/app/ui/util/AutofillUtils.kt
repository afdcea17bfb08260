/*
 * Hooks a Compose text field into autofill. The composed modifier registers an AutofillNode in the
 * autofill tree. It updates the node's bounding box in window coordinates after each layout, and
 * asks the platform autofill to fill or cancel for that node as focus changes.
 */
package app.ui.util

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree

/**
 * Request autofills for TextFields.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.autofillModifier(autofillTypes: List<AutofillType>, onFill: ((String) -> Unit)): Modifier {
    return this.composed {
        val autofill = LocalAutofill.current
        val autofillNode = AutofillNode(autofillTypes = autofillTypes, onFill = onFill)
        LocalAutofillTree.current += autofillNode

        this
            .onGloballyPositioned {
                autofillNode.boundingBox = it.boundsInWindow()
            }
            .onFocusChanged { focusState ->
                autofill?.run {
                    // Gaining focus requests a fill and losing it cancels one; with no autofill in
                    // scope (null), focus changes do nothing.
                    if (focusState.isFocused) {
                        requestAutofillForNode(autofillNode)
                    } else {
                        cancelAutofillForNode(autofillNode)
                    }
                }
            }
    }
}
