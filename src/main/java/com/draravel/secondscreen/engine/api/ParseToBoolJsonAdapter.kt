/*
 * Reads a qualified Boolean from either a JSON boolean or a string, and writes it back as a plain
 * JSON boolean.
 */
package com.draravel.secondscreen.engine.api

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class ParseToBoolJsonAdapter {
    @FromJson
    @ParseToBool
    fun fromJson(reader: JsonReader): Boolean {
        val token = reader.peek()

        return when (token) {
            JsonReader.Token.BOOLEAN -> reader.nextBoolean()
            // The match ignores case, so "yes" or "YES" gives true, while "No" or any other string
            // gives false.
            JsonReader.Token.STRING -> reader.nextString().equals("Yes", true)
            else -> throw IllegalStateException("Invalid type $token expecting Bool or String")
        }
    }

    @ToJson
    fun toJson(@ParseToBool value: Boolean): Boolean {
        // A value read from "Yes" is written back as true, not as the original string.
        return value
    }

    companion object
}
