/*
 * Builds the SettingsStore as an ObservablePersistentSettingsImpl backed by the Android Context
 * from the Koin scope.
 */
package com.draravel.secondscreen.engine

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.ObservablePersistentSettingsImpl
import settings.SettingsStore

@Suppress("UNCHECKED_CAST")
internal class ContextReviewDefinition private constructor() :
    Function2<Scope, ParametersHolder, SettingsStore> {

    companion object { val instance = ContextReviewDefinition() }

    /**
     * A Context binding must exist before the first lookup of SettingsStore, or Koin throws here.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): SettingsStore =
        ObservablePersistentSettingsImpl(p1.get<Context>())
}
