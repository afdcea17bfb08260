/*
 * Binds UserProfileController to UserProfileControllerImpl, resolving both of its constructor
 * arguments from the Koin scope by their declared parameter types.
 */
package com.draravel.secondscreen.engine

import app.profile.UserProfileController
import app.profile.UserProfileControllerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StreamManagerFactory : (Scope, ParametersHolder) -> UserProfileController {
    override fun invoke(p1: Scope, p2: ParametersHolder): UserProfileController {
        return UserProfileControllerImpl(p1.get(), p1.get())
    }
}
