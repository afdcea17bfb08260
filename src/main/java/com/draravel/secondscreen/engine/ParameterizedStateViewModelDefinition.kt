/*
 * Builds a MinoVelViewModel from three scope services plus a Boolean that the caller passes when
 * it requests the view model.
 */
package com.draravel.secondscreen.engine

import app.config2.ServiceLocator
import app.onboarding.OnboardingController
import app.profile.UserProfileController
import minovel.MinoVelViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal class ParameterizedStateViewModelDefinition private constructor() :
    Function2<Scope, ParametersHolder, MinoVelViewModel> {

    companion object { val instance = ParameterizedStateViewModelDefinition() }

    /**
     * The Boolean is read from position 0 of the parameter holder, so the caller must pass it
     * first; for example, parametersOf(true) yields a view model built with true.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): MinoVelViewModel =
        MinoVelViewModel(
            p1.get<ServiceLocator>(),
            p1.get<UserProfileController>(),
            p1.get<OnboardingController>(),
            p2.get<Boolean>(0),
        )
}
