/*
 * Answers RedeemActions lookups with a RedeemViewModel built on the RedeemApi from the scope, so
 * callers see only its RedeemActions side.
 */
package com.draravel.secondscreen.engine

import app.redeem.RedeemActions
import app.redeem.RedeemViewModel
import app.redeem2.RedeemApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal class WrappedConfigDefinition private constructor() :
    Function2<Scope, ParametersHolder, RedeemActions> {

    companion object { val instance = WrappedConfigDefinition() }

    override fun invoke(p1: Scope, p2: ParametersHolder): RedeemActions =
        RedeemViewModel(p1.get<RedeemApi>())
}
