/*
 * Both directions hand straight to a single delegate that the constructor builds from the given
 * Moshi, so the JSON field names follow StorageEvent's constructor parameters.
 */
package com.torsavio.module.basecommon.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Reads and writes StorageEvent through moshi-kotlin's reflective adapter (the class carries no
 * generated adapter).
 */
class StorageEventJsonAdapter(moshi: Moshi) : JsonAdapter<StorageEvent>() {

    /**
     * Created once per adapter with an empty annotation set; the unchecked cast types the
     * factory's result for StorageEvent.
     */
    @Suppress("UNCHECKED_CAST")
    private val delegate = KotlinJsonAdapterFactory()
        .create(StorageEvent::class.java, mutableSetOf(), moshi) as JsonAdapter<StorageEvent>

    override fun fromJson(reader: JsonReader): StorageEvent? = delegate.fromJson(reader)

    override fun toJson(writer: JsonWriter, value: StorageEvent?) = delegate.toJson(writer, value)
}
