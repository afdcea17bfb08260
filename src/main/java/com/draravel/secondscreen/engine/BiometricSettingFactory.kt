/*
 * Koin definition that binds BiometricSetting to BiometricSettingImpl, built with two dependencies
 * resolved from the scope.
 */
package com.draravel.secondscreen.engine

import home.BiometricSetting
import home.BiometricSettingImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public object BiometricSettingFactory : Lambda<BiometricSetting>(2), Function2<Scope, ParametersHolder,
        BiometricSetting> {
    /**
     * Both get() calls take their type from the matching constructor parameter, and the parameters
     * in p2 are ignored.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): BiometricSetting =
        BiometricSettingImpl(p1.get(), p1.get())
}
