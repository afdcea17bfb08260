/*
 * Koin definition that supplies AnalyticsTracker as a CompositeAnalyticsTracker wrapping a
 * one-element list.
 */
package com.draravel.secondscreen.engine

import analytics.AnalyticsTracker
import analytics.CompositeAnalyticsTracker
import app.analytics.FirebaseAnalyticsTracker
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public object AnalyticsTrackerFactory : Lambda<AnalyticsTracker>(2), Function2<Scope, ParametersHolder,
        AnalyticsTracker> {
    /**
     * The composite receives only a FirebaseAnalyticsTracker, which takes one dependency from the
     * scope.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): AnalyticsTracker =
        CompositeAnalyticsTracker(listOf(FirebaseAnalyticsTracker(p1.get())))
}
