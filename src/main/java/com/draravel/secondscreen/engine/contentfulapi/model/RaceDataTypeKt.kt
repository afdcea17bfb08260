/*
 * Lookup helpers that find the RaceDataType for a DataKey, either in a given list or, in
 * getDataType, in the list held by the Koin-provided RaceDataTypeRepository; getDataType yields
 * null when that list is absent.
 */
@file:JvmName("RaceDataTypeKt")

package com.draravel.secondscreen.engine.contentfulapi.model

import app.localevent.RaceDataTypeRepository
import app.result.indexOfFirstOrNull
import org.koin.core.component.get

fun RaceDataType.DataKey.getDataType(): RaceDataType? {
    return get<RaceDataTypeRepository>()
        .raceDataTypes?.raceDataTypeWithDataKey(this)
}

fun List<RaceDataType>.indexWithDataKey(dataKey: RaceDataType.DataKey): Int? {
    // A query for UNKNOWN never matches, even when entries carry UNKNOWN.
    return indexOfFirstOrNull { it.dataKey == dataKey && it.dataKey != RaceDataType.DataKey.UNKNOWN }
}

fun List<RaceDataType>.raceDataTypeWithDataKey(dataKey: RaceDataType.DataKey): RaceDataType? {
    return firstOrNull { it.dataKey == dataKey && it.dataKey != RaceDataType.DataKey.UNKNOWN }
}
