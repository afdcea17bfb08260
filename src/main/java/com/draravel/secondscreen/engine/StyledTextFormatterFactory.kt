/*
 * Internal Koin definition that builds a StyledTextFormatter from one dependency resolved from the
 * scope.
 */
package com.draravel.secondscreen.engine

import app.spans.StyledTextFormatter
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StyledTextFormatterFactory : Lambda<StyledTextFormatter>(2), Function2<Scope, ParametersHolder,
        StyledTextFormatter> {
    /**
     * The parameters in p2 are not read.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): StyledTextFormatter =
        StyledTextFormatter(p1.get())
}
