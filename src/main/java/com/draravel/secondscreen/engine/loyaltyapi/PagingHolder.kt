/*
 * Abstract base for types exposing an overridable PagingData property named paging.
 */
package com.draravel.secondscreen.engine.loyaltyapi

abstract class PagingHolder(open val paging: PagingData)
