package app.redeem

import com.draravel.secondscreen.engine.redeemapi.model.QrdStat
import app.request.RequestTask
import app.tracking.Resettable

/**
 * Abstraction of the Redeem screen's functionality, implemented by [RedeemViewModel]
 */
interface RedeemActions : Resettable {
	/**
	 * Takes the stat to submit and completes with no result value.
	 */
	val redeemAction: RequestTask<QrdStat, Void>
	/**
	 * Takes a code string and completes with its QrdStat.
	 */
	val statusAction: RequestTask<String, QrdStat>
}
