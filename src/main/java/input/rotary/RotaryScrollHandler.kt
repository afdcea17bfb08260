/*
 * Declares two rotary scroll callbacks, a pre-event one and a main one, each returning a Boolean.
 */
package input.rotary

import p1.h_2

interface RotaryScrollHandler : h_2 {
    fun onPreRotaryScrollEvent(event: RotaryScrollEvent): Boolean

    fun onRotaryScrollEvent(event: RotaryScrollEvent): Boolean
}
