/*
 * Registers an EmptySourceImpl with no dependencies, bound to the EmptySource interface type.
 */
package com.draravel.secondscreen.engine

import emptysource.EmptySource
import emptysource.EmptySourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmptySingleDefinition {
	val instance = { _: Scope, _: ParametersHolder ->
		EmptySourceImpl() as EmptySource
	}
}
