/*
 * Converts a UserProfile to and from a JSON object with nine required fields, using Moshi adapters
 * resolved once in the constructor. Reading walks the object key by key: selectName maps each key
 * to its index in options, the matching branch decodes the value with the adapter for that field's
 * type, and keys not in options are skipped. Once the object ends, every field must have been
 * seen, or the read fails before a UserProfile is built. Writing emits all nine keys in the same
 * fixed order. hasNearAccount goes through the Boolean adapter registered for the ParseToBool
 * qualifier in both directions, not the plain one.
 */
package com.draravel.secondscreen.engine.profile

import com.draravel.secondscreen.engine.api.ParseToBool
import com.draravel.secondscreen.engine.contentfulapi.model.Gender
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class UserProfileJsonAdapter(moshi: Moshi) : JsonAdapter<UserProfile>() {

    /**
     * The order of these names fixes the index selectName returns, and the when branches in
     * fromJson are numbered to match, so reordering or inserting a name means renumbering those
     * branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "firstName", "lastName", "gender", "dateOfBirth", "country",
        "emailAddress", "newsletterConsent", "favouriteTeam", "hasNearAccount")

    /**
     * One String adapter serves all six string fields (firstName, lastName, dateOfBirth, country,
     * emailAddress, favouriteTeam) for both reading and writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "firstName")

    private val genderAdapter: JsonAdapter<Gender> = moshi.adapter(Gender::class.java,
        emptySet(), "gender")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "newsletterConsent")

    /**
     * Same Boolean type as booleanAdapter, but requested with the ParseToBool qualifier, so Moshi
     * hands back whichever adapter is registered for that annotation; only hasNearAccount uses it.
     */
    private val booleanAtParseToBoolAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java,
        setOf(ParseToBool()), "hasNearAccount")

    override fun fromJson(reader: JsonReader): UserProfile {
        // Every local starts as null, so a null left after the loop means the key never appeared
        // in the object.
        var firstName: String? = null
        var lastName: String? = null
        var gender: Gender? = null
        var dateOfBirth: String? = null
        var country: String? = null
        var emailAddress: String? = null
        var newsletterConsent: Boolean? = null
        var favouriteTeam: String? = null
        var hasNearAccount: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options; if a key appears twice, the later
            // value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    firstName = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected right away with unexpectedNull, which is a
                    // separate error from the missingProperty raised later for an absent key.
                    if (firstName == null) {
                        throw Util.unexpectedNull("firstName", "firstName", reader)
                    }
                }
                1 -> {
                    lastName = stringAdapter.fromJson(reader)
                    if (lastName == null) {
                        throw Util.unexpectedNull("lastName", "lastName", reader)
                    }
                }
                2 -> {
                    gender = genderAdapter.fromJson(reader)
                    if (gender == null) {
                        throw Util.unexpectedNull("gender", "gender", reader)
                    }
                }
                3 -> {
                    dateOfBirth = stringAdapter.fromJson(reader)
                    if (dateOfBirth == null) {
                        throw Util.unexpectedNull("dateOfBirth", "dateOfBirth", reader)
                    }
                }
                4 -> {
                    country = stringAdapter.fromJson(reader)
                    if (country == null) {
                        throw Util.unexpectedNull("country", "country", reader)
                    }
                }
                5 -> {
                    emailAddress = stringAdapter.fromJson(reader)
                    if (emailAddress == null) {
                        throw Util.unexpectedNull("emailAddress", "emailAddress", reader)
                    }
                }
                6 -> {
                    newsletterConsent = booleanAdapter.fromJson(reader)
                    if (newsletterConsent == null) {
                        throw Util.unexpectedNull("newsletterConsent", "newsletterConsent", reader)
                    }
                }
                7 -> {
                    favouriteTeam = stringAdapter.fromJson(reader)
                    if (favouriteTeam == null) {
                        throw Util.unexpectedNull("favouriteTeam", "favouriteTeam", reader)
                    }
                }
                8 -> {
                    hasNearAccount = booleanAtParseToBoolAdapter.fromJson(reader)
                    if (hasNearAccount == null) {
                        throw Util.unexpectedNull("hasNearAccount", "hasNearAccount", reader)
                    }
                }
                -1 -> {
                    // Both the name and its value must be consumed so the reader stays aligned on
                    // the next key; for example, an extra "id": 5 is dropped and reading carries
                    // on.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in declaration order, so the first absent field is the one reported; an
        // object lacking both gender and country fails on gender.
        if (firstName == null) {
            throw Util.missingProperty("firstName", "firstName", reader)
        }
        if (lastName == null) {
            throw Util.missingProperty("lastName", "lastName", reader)
        }
        if (gender == null) {
            throw Util.missingProperty("gender", "gender", reader)
        }
        if (dateOfBirth == null) {
            throw Util.missingProperty("dateOfBirth", "dateOfBirth", reader)
        }
        if (country == null) {
            throw Util.missingProperty("country", "country", reader)
        }
        if (emailAddress == null) {
            throw Util.missingProperty("emailAddress", "emailAddress", reader)
        }
        if (newsletterConsent == null) {
            throw Util.missingProperty("newsletterConsent", "newsletterConsent", reader)
        }
        if (favouriteTeam == null) {
            throw Util.missingProperty("favouriteTeam", "favouriteTeam", reader)
        }
        if (hasNearAccount == null) {
            throw Util.missingProperty("hasNearAccount", "hasNearAccount", reader)
        }
        // Every local has passed a null check by this point, so each one smart-casts to its
        // non-null type for the constructor.
        return UserProfile(
            firstName = firstName,
            lastName = lastName,
            gender = gender,
            dateOfBirth = dateOfBirth,
            country = country,
            emailAddress = emailAddress,
            newsletterConsent = newsletterConsent,
            favouriteTeam = favouriteTeam,
            hasNearAccount = hasNearAccount
        )
    }

    /**
     * A null UserProfile is refused rather than written as JSON null; callers that need null
     * output must use the nullSafe wrapper named in the message.
     */
    override fun toJson(writer: JsonWriter, value: UserProfile?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("gender")
        genderAdapter.toJson(writer, value.gender)
        writer.name("dateOfBirth")
        stringAdapter.toJson(writer, value.dateOfBirth)
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("emailAddress")
        stringAdapter.toJson(writer, value.emailAddress)
        writer.name("newsletterConsent")
        booleanAdapter.toJson(writer, value.newsletterConsent)
        writer.name("favouriteTeam")
        stringAdapter.toJson(writer, value.favouriteTeam)
        writer.name("hasNearAccount")
        // The ParseToBool-qualified adapter writes this value, so the output form is whatever that
        // adapter produces and may not be a plain JSON boolean.
        booleanAtParseToBoolAdapter.toJson(writer, value.hasNearAccount)
        writer.endObject()
    }

    /**
     * The builder capacity of 33 is the exact length of the result: "GeneratedJsonAdapter(" is 21
     * characters, "UserProfile" is 11 and ")" is 1.
     */
    override fun toString(): String {
        val sb = StringBuilder(33)
        sb.append("GeneratedJsonAdapter(").append("UserProfile").append(')')
        return sb.toString()
    }
}
