package com.bralevex.library

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

/**
 * Helpers the codegen-style *JsonAdapter classes call.
 */
object JsonUtil {

    /** The marker type that ends the parameter list of a Kotlin defaults constructor. */
    @JvmField
    val DEFAULT_CONSTRUCTOR_MARKER: Class<*> = kotlin.jvm.internal.DefaultConstructorMarker::class.java

    @JvmStatic
    fun missingProperty(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        Util.missingProperty(propertyName, jsonName, reader)

    @JvmStatic
    fun unexpectedNull(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        Util.unexpectedNull(propertyName, jsonName, reader)
}
