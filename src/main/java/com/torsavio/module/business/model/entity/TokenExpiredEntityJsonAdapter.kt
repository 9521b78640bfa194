package com.torsavio.module.business.model.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Reads and writes TokenExpiredEntity through moshi-kotlin's reflective adapter (the class carries no
 * generated adapter).
 */
class TokenExpiredEntityJsonAdapter(moshi: Moshi) : JsonAdapter<TokenExpiredEntity>() {

    @Suppress("UNCHECKED_CAST")
    private val delegate = KotlinJsonAdapterFactory()
        .create(TokenExpiredEntity::class.java, mutableSetOf(), moshi) as JsonAdapter<TokenExpiredEntity>

    override fun fromJson(reader: JsonReader): TokenExpiredEntity? = delegate.fromJson(reader)

    override fun toJson(writer: JsonWriter, value: TokenExpiredEntity?) = delegate.toJson(writer, value)
}
