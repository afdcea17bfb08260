/*
 * Creates a SettingsViewModel from three typed scope lookups plus the Android Context registered
 * with Koin; that context must exist or the creation fails.
 */
package com.draravel.secondscreen.engine

import app.settings.SettingsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SettingsViewModelFactory : (Scope, ParametersHolder) -> SettingsViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): SettingsViewModel {
        return SettingsViewModel(p1.get(), p1.get(), p1.get(), p1.androidContext())
    }
}
