/*
 * Holder for a set of simple LED colours.
 */
package app.racedata3

import com.draravel.secondscreen.engine.racedatapi.model.YachtLEDSimpleColor

class YachtLEDColorSet(
    values: Set<YachtLEDSimpleColor>,
) : EnumSetHolder<YachtLEDSimpleColor>(values)
