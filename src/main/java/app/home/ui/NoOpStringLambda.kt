/*
 * Ignores every string it receives; NextRaceViewLambda passes it to nextRaceView.
 */
package app.home.ui

internal object NoOpStringLambda : (String) -> Unit {
	override fun invoke(it: String) {}
}
