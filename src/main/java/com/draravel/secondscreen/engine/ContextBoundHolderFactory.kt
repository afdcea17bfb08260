/*
 * Binds SharedPrefsProvider to EncryptedPrefsProvider and resolves its one constructor argument
 * from the Koin scope by type, so callers only see the interface.
 */
package com.draravel.secondscreen.engine

import app.prefs.EncryptedPrefsProvider
import app.prefs.SharedPrefsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContextBoundHolderFactory : (Scope, ParametersHolder) -> SharedPrefsProvider {
    override fun invoke(p1: Scope, p2: ParametersHolder): SharedPrefsProvider {
        return EncryptedPrefsProvider(p1.get())
    }
}
