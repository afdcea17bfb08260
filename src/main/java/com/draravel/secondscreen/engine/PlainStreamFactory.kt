/*
 * Binds Encryptor to a new AesEncryptor built without arguments, so callers depend only on the
 * Encryptor interface.
 */
package com.draravel.secondscreen.engine

import app.auth3.AesEncryptor
import app.auth3.Encryptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PlainStreamFactory : (Scope, ParametersHolder) -> Encryptor {
    override fun invoke(p1: Scope, p2: ParametersHolder): Encryptor {
        return AesEncryptor()
    }
}
