/*
 * Binds AlertAgeFormatter to NtpAgeFormatter, giving it one scope dependency whose type Kotlin
 * infers from the NtpAgeFormatter constructor.
 */
package com.draravel.secondscreen.engine

import app.alerts.AlertAgeFormatter
import app.alerts.NtpAgeFormatter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal class WrappedDeviceServiceDefinition private constructor() :
    Function2<Scope, ParametersHolder, AlertAgeFormatter> {

    companion object { val instance = WrappedDeviceServiceDefinition() }

    override fun invoke(p1: Scope, p2: ParametersHolder): AlertAgeFormatter =
        NtpAgeFormatter(p1.get())
}
