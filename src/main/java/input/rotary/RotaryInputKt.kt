package input.rotary

import androidx.compose.ui.input.rotary.OnRotaryScrollEventElement
import v0.g_2

/**
 * Adds a handler for rotary scroll events.
 *
 * @param onRotaryScrollEvent Called when a rotary scroll event occurs.
 */
fun g_2.rotaryScrollEvent(onRotaryScrollEvent: (RotaryScrollEvent) -> Boolean) =
    this.H(
        OnRotaryScrollEventElement(onRotaryScrollEvent)
    )
