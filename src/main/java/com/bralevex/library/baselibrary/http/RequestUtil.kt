/*
 * Encodes a map of fields as a UTF-8 JSON request body for the HTTP clients.
 */
package com.bralevex.library.baselibrary.http

import com.bralevex.library.util.json.MoshiFactory
import com.squareup.moshi.Types
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Request bodies built from a map of fields, as JSON. */
object RequestUtil {
    /**
     * The charset is given explicitly, so the server decodes the body as UTF-8.
     */
    private val JSON = "application/json; charset=utf-8".toMediaType()

    @JvmStatic
    fun create(fields: Map<String, Any?>): RequestBody {
        // The declared type is Map of String to Object, so each value is written by the adapter
        // Moshi picks for its runtime class.
        val type = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        // A Moshi instance is obtained from MoshiFactory on each call; nothing is cached here.
        val json = MoshiFactory.build().adapter<Map<String, Any?>>(type).toJson(fields)
        return json.toRequestBody(JSON)
    }
}
