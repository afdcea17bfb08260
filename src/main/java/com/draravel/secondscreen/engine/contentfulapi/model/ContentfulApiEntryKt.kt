@file:JvmName("ContentfulApiEntryKt")

package com.draravel.secondscreen.engine.contentfulapi.model

import app.season.DateTimeAdapter
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import com.contentful.java.cda.LocalizedResource
import com.draravel.secondscreen.engine.contentfulapi.assets.ContentfulAsset
import com.squareup.moshi.Json
import org.joda.time.DateTime

/**
 * Searches for an entry with the specified id
 *
 * Returns null if an entry with the specified id does not exist.
 */
inline fun <reified T : ContentfulApiEntry> List<T>.entryWithId(id: String) =
    this.firstOrNull { entry -> entry.contentfulId == id }

/**
 * Searches for an entry with the specified id
 *
 * Returns the index of the entry if an entry with the specified id exists,
 * -1 otherwise.
 */
inline fun <reified T : ContentfulApiEntry> List<T>.indexWithId(id: String): Int? =
    this.indexOfFirst { entry -> entry.contentfulId == id }

/**
 * Converts Contentful entries to custom CDA entries
 */
inline fun <reified T : ContentfulApiEntry> CDAEntry.toContentfulApiEntry() =
    T::class.java.getConstructor(CDAEntry::class.java).newInstance(this)

/**
 * Returns a string field and maps it to the enumeration value whose @Json annotation matches it,
 * or [fallback] if none does.
 */
inline fun <reified E : Enum<E>> LocalizedResource.getAnnotatedEnum(key: String, fallback: E): E {
    // Matches the raw string against each constant's @Json name, not the Kotlin constant name.
    val field: String = getField<String>(key)
    return E::class.java.fields.find { enumField ->
        enumField.getAnnotation(Json::class.java)?.name == field
    }
        ?.let { actualField ->
            E::class.java.getMethod("valueOf", String::class.java).invoke(null, actualField.name) as E?
        }
        ?: fallback
}

/**
 * Returns a List string field and maps each item to the enumeration value whose @Json annotation matches it,
 * or [fallback] if none does.
 */
inline fun <reified E : Enum<E>> LocalizedResource.getAnnotatedEnumList(key: String, fallback: E): List<E> {
    // Each item maps on its own, so unknown strings become fallback at their own positions. The
    // list keeps its length.
    val fieldList: List<String> = getField<List<String>>(key)
    return fieldList.map { field ->
        E::class.java.fields.find { enumField ->
            enumField.getAnnotation(Json::class.java)?.name == field
        }
            ?.let { actualField ->
                val result = E::class.java.getMethod("valueOf", String::class.java).invoke(null, actualField.name) as E?
                result ?: fallback
            }
            ?: fallback
    }
}

fun LocalizedResource.getDateTime(key: String): DateTime {
    val fieldValue = getField<String>(key)
    // Uses the shared DateTimeAdapter parser, so values must match that pattern.
    return DateTimeAdapter.parser.parseDateTime(fieldValue)
}

/**
 * Taken as Number and truncated, so 3.9 becomes 3 and -2.7 becomes -2.
 */
fun LocalizedResource.getInt(key: String) =
    getField<Number>(key).toDouble().toInt()

/**
 * T must have a public (CDAEntry) constructor. A missing field gives null, not an empty list.
 */
inline fun <reified T : ContentfulApiEntry> LocalizedResource.getObjectList(key: String): List<T>? =
    getField<List<CDAEntry>?>(key)?.map { entry ->
        T::class.java.getConstructor(CDAEntry::class.java).newInstance(entry)
    }

fun LocalizedResource.getOptionalAsset(key: String): ContentfulAsset? =
    getField<CDAAsset?>(key)?.let { asset -> ContentfulAsset(asset) }

fun LocalizedResource.getOptionalInt(key: String) =
    getField<Double?>(key)?.toInt()

inline fun <reified T : ContentfulApiEntry> LocalizedResource.getOptionalObject(key: String): T? =
    getField<CDAEntry?>(key)?.let {
        // The reflective lookup needs a public constructor taking exactly one CDAEntry.
        T::class.java.getConstructor(CDAEntry::class.java).newInstance(it)
    }
