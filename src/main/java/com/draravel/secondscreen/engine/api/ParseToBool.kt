/*
 * Qualifier that marks Boolean values Moshi should read and write through the matching qualified
 * adapter methods.
 */
package com.draravel.secondscreen.engine.api

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class ParseToBool
