/*
 * Holder for a set of LED states, produced by the bit-mask adapter.
 */
package app.racedata3

import com.draravel.secondscreen.engine.racedatapi.model.YachtLEDState

class YachtLEDStateSet(
    values: Set<YachtLEDState>,
) : EnumSetHolder<YachtLEDState>(values)
