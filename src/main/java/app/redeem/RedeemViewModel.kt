/*
 * Exposes two request tasks backed by RedeemApi: one submits a QrdStat, the other fetches a
 * QrdStat for a code. Each is created on first access, registered once with track, and cached, so
 * later reads return that same instance.
 */
package app.redeem

import com.draravel.secondscreen.engine.redeemapi.model.QrdStat
import app.redeem2.RedeemApi
import app.tracking.RequestTracker
import app.request.RequestTask
import app.request.create

/**
 * Connects the [RedeemApi] functionalities to tracked request tasks
 */
internal class RedeemViewModel(
	private val redeemApi: RedeemApi,
) : RequestTracker(), RedeemActions {
	/**
	 * A null input reaches the !! and throws before RedeemApi is called.
	 */
	override val redeemAction: RequestTask<QrdStat, Void> get() =
		redeemCache ?: RequestTask.create<QrdStat, Void>(requestCreation = { stat, completion ->
			redeemApi.submitStat(stat!!, completion)
		}).also { track(it) }.also { redeemCache = it }
	override val statusAction: RequestTask<String, QrdStat> get() =
		statusCache ?: RequestTask.create<String, QrdStat>(requestCreation = { code, completion -> redeemApi.fetchQrdStat(code!!, completion) })
			.also { track(it) }.also { statusCache = it }
	private var statusCache: RequestTask<String, QrdStat>? = null
	private var redeemCache: RequestTask<QrdStat, Void>? = null
}
