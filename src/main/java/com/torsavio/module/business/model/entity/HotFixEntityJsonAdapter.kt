package com.torsavio.module.business.model.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Reads and writes HotFixEntity through moshi-kotlin's reflective adapter (the class carries no
 * generated adapter).
 */
class HotFixEntityJsonAdapter(moshi: Moshi) : JsonAdapter<HotFixEntity>() {

    @Suppress("UNCHECKED_CAST")
    private val delegate = KotlinJsonAdapterFactory()
        .create(HotFixEntity::class.java, mutableSetOf(), moshi) as JsonAdapter<HotFixEntity>

    override fun fromJson(reader: JsonReader): HotFixEntity? = delegate.fromJson(reader)

    override fun toJson(writer: JsonWriter, value: HotFixEntity?) = delegate.toJson(writer, value)
}
