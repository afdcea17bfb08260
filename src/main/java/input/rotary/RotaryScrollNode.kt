/*
 * Answers both rotary callbacks by invoking stored lambdas that the setters can replace after
 * construction. A null lambda makes its callback return false, and so does setting it to null
 * later.
 */
package input.rotary

import v0.g_2

class RotaryScrollNode(
    private var onEvent: ((RotaryScrollEvent) -> Boolean)?,
    private var onPreEvent: ((RotaryScrollEvent) -> Boolean)?,
) : g_2.c_2(), RotaryScrollHandler {

    override fun onPreRotaryScrollEvent(event: RotaryScrollEvent): Boolean {
        return onPreEvent?.invoke(event) ?: false
    }

    override fun onRotaryScrollEvent(event: RotaryScrollEvent): Boolean {
        return onEvent?.invoke(event) ?: false
    }

    fun setOnEvent(onRotaryScrollEvent: ((RotaryScrollEvent) -> Boolean)?) {
        onEvent = onRotaryScrollEvent
    }

    fun setOnPreEvent(onPreRotaryScrollEvent: ((RotaryScrollEvent) -> Boolean)?) {
        onPreEvent = onPreRotaryScrollEvent
    }
}
