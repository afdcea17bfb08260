/*
 * Maps an LED color set to an Android color resource id by checking the set's values for blue,
 * then red, then green, and falls back to white when none match.
 */
package app.display

import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.racedatapi.model.YachtLEDSimpleColor
import app.racedata3.YachtLEDColorSet

fun getDisplayColor(colorSet: YachtLEDColorSet): Int {
    return resolveColor(colorSet)
}

private fun resolveColor(colorSet: YachtLEDColorSet): Int {
    // Precedence follows branch order, so a set containing both RED and GREEN yields
    // superchargeRed, and an empty set yields white.
    return when {
        colorSet.values.contains(YachtLEDSimpleColor.BLUE) -> R.color.newWaveBlue
        colorSet.values.contains(YachtLEDSimpleColor.RED) -> R.color.superchargeRed
        colorSet.values.contains(YachtLEDSimpleColor.GREEN) -> R.color.starboardGreen
        else -> R.color.white
    }
}
