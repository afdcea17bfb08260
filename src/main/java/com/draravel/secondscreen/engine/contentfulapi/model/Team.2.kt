package com.draravel.secondscreen.engine.contentfulapi.model

import extensions.indexOfFirstOrNull

public fun List<Team>.orderByName(): List<Team> = sortedBy { it.name }

public fun List<Team>.orderByAbbreviation(): List<Team> = sortedBy { it.abbreviation }

/**
 * Case-sensitive, unlike teamWithAbbreviation; returns the first matching index, or null when none
 * match.
 */
public fun List<Team>.indexWithAbbreviation(abbreviation: String): Int? =
    indexOfFirstOrNull {
        it.abbreviation == abbreviation
    }

public fun List<Team>.teamWithAbbreviation(abbreviation: String): Team? =
    firstOrNull {
        it.abbreviation.equals(abbreviation, ignoreCase = true)
    }
