/*
 * Wraps a loaded activity list in a new SuccessState that has empty code text and a null redeem
 * result.
 */
package activities2

import app.activity.LoyaltyActivity

object SuccessStateMapper : (List<LoyaltyActivity>) -> ActivitiesViewModel.State.SuccessState {
    override fun invoke(input: List<LoyaltyActivity>): ActivitiesViewModel.State.SuccessState =
        ActivitiesViewModel.State.SuccessState(input)
}
