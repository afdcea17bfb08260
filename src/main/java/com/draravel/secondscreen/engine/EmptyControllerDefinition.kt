/*
 * Creates a ContentArgsMapper with its no-argument constructor, ignoring both the scope and the
 * parameters, so each call returns a new object.
 */
package com.draravel.secondscreen.engine

import app.content.ContentArgsMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal class EmptyControllerDefinition private constructor() :
    Function2<Scope, ParametersHolder, ContentArgsMapper> {

    companion object { val instance = EmptyControllerDefinition() }

    override fun invoke(p1: Scope, p2: ParametersHolder): ContentArgsMapper =
        ContentArgsMapper()
}
