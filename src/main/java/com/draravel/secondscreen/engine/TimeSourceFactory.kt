/*
 * Koin definition that supplies TimeSource as a TimeBroadcaster created with no arguments.
 */
package com.draravel.secondscreen.engine

import timesync.TimeBroadcaster
import timesync.TimeSource
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public object TimeSourceFactory : Lambda<TimeSource>(2), Function2<Scope, ParametersHolder,
        TimeSource> {
    /**
     * Neither the scope nor p2 is used, so this definition depends on no other binding.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): TimeSource = TimeBroadcaster()
}
