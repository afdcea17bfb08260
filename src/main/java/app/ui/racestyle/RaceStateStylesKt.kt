/*
 * Maps each RaceBoatState to the alpha levels and color resource IDs used to style a boat, through
 * extension functions whose JvmName gives Java callers plain getX names. Each public function
 * delegates to a private when over the enum. Because each when is used as an expression, it must
 * cover every state, so adding a state fails compilation until every mapping handles it.
 */
package app.ui.racestyle

import com.draravel.secondscreen.R
import ui.RaceBoatState

@JvmName(name = "getAlpha")
public fun RaceBoatState.getAlpha(): Float = mapAlpha(this)

@JvmName(name = "getExtrasAlpha")
public fun RaceBoatState.getExtrasAlpha(): Float = mapExtrasAlpha(this)

@JvmName(name = "getLineAlpha")
public fun RaceBoatState.getLineAlpha(): Float = mapLineAlpha(this)

@JvmName(name = "getLineColor")
public fun RaceBoatState.getLineColor(): Int = mapLineColor(this)

@JvmName(name = "getRightImageAlpha")
public fun RaceBoatState.getRightImageAlpha(): Float = mapRightImageAlpha(this)

@JvmName(name = "getScoreColor")
public fun RaceBoatState.getScoreColor(): Int = mapScoreColor(this)

private fun mapAlpha(state: RaceBoatState): Float = when (state) {
    RaceBoatState.NOT_PRESENT,
    RaceBoatState.IDLE -> 0.5f
    RaceBoatState.RACING,
    RaceBoatState.FINISHED -> 1.0f
}

private fun mapExtrasAlpha(state: RaceBoatState): Float = when (state) {
    RaceBoatState.NOT_PRESENT -> 0.0f
    RaceBoatState.IDLE,
    RaceBoatState.RACING,
    RaceBoatState.FINISHED -> 1.0f
}

/**
 * Line alpha rises with progress: 0.0 when not present, 0.5 while idle or racing, and 1.0 once
 * finished.
 */
private fun mapLineAlpha(state: RaceBoatState): Float = when (state) {
    RaceBoatState.NOT_PRESENT -> 0.0f
    RaceBoatState.IDLE,
    RaceBoatState.RACING -> 0.5f
    RaceBoatState.FINISHED -> 1.0f
}

/**
 * Returns a color resource ID, not a resolved color, so callers must resolve it through Resources
 * before drawing.
 */
private fun mapLineColor(state: RaceBoatState): Int = when (state) {
    RaceBoatState.NOT_PRESENT,
    RaceBoatState.IDLE,
    RaceBoatState.RACING -> R.color.newWaveBlue
    RaceBoatState.FINISHED -> R.color.superchargeRed
}

/**
 * Only finished boats show the right image; every other state hides it with 0.0.
 */
private fun mapRightImageAlpha(state: RaceBoatState): Float = when (state) {
    RaceBoatState.NOT_PRESENT,
    RaceBoatState.IDLE,
    RaceBoatState.RACING -> 0.0f
    RaceBoatState.FINISHED -> 1.0f
}

/**
 * Score color changes at the same point as line color: red until finished and then white, while
 * the line goes from blue to red.
 */
private fun mapScoreColor(state: RaceBoatState): Int = when (state) {
    RaceBoatState.NOT_PRESENT,
    RaceBoatState.IDLE,
    RaceBoatState.RACING -> R.color.superchargeRed
    RaceBoatState.FINISHED -> R.color.white
}
