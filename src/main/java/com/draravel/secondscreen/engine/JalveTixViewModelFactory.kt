package com.draravel.secondscreen.engine

import app.tornenia.JalveTixViewModel
import app.tornenia.JalveTixViewModelImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public object JalveTixViewModelFactory : Lambda<JalveTixViewModel>(2), Function2<Scope, ParametersHolder,
        JalveTixViewModel> {
    /**
     * JalveTixViewModelImpl takes no constructor arguments, so nothing is resolved from the scope
     * here.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): JalveTixViewModel =
        JalveTixViewModelImpl()
}
