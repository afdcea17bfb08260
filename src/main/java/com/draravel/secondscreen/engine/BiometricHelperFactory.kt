/*
 * Supplies the BiometricManager binding by wrapping the Android Context registered with Koin, so
 * that context must be registered before this definition resolves.
 */
package com.draravel.secondscreen.engine

import androidx.biometric.BiometricManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BiometricHelperFactory : (Scope, ParametersHolder) -> BiometricManager {
    override fun invoke(p1: Scope, p2: ParametersHolder): BiometricManager {
        return BiometricManager.from(p1.androidContext())
    }
}
