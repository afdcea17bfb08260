/*
 * Koin definition that builds a TokenAuthenticator from one dependency resolved from the scope.
 */
package com.draravel.secondscreen.engine

import app.auth2.TokenAuthenticator
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public object TokenAuthenticatorFactory : Lambda<TokenAuthenticator>(2), Function2<Scope, ParametersHolder,
        TokenAuthenticator> {
    /**
     * The parameters in p2 are not read.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): TokenAuthenticator = TokenAuthenticator(p1.get())
}
