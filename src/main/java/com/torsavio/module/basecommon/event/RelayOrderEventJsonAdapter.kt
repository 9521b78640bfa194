/*
 * Every read and write goes to one delegate, built by the constructor from the given Moshi, so
 * JSON names follow RelayOrderEvent's constructor parameters.
 */
package com.torsavio.module.basecommon.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Reads and writes RelayOrderEvent through moshi-kotlin's reflective adapter (the class carries no
 * generated adapter).
 */
class RelayOrderEventJsonAdapter(moshi: Moshi) : JsonAdapter<RelayOrderEvent>() {

    /**
     * Built once, with no qualifier annotations; the unchecked cast gives the factory's untyped
     * result the RelayOrderEvent type.
     */
    @Suppress("UNCHECKED_CAST")
    private val delegate = KotlinJsonAdapterFactory()
        .create(RelayOrderEvent::class.java, mutableSetOf(), moshi) as JsonAdapter<RelayOrderEvent>

    override fun fromJson(reader: JsonReader): RelayOrderEvent? = delegate.fromJson(reader)

    override fun toJson(writer: JsonWriter, value: RelayOrderEvent?) = delegate.toJson(writer, value)
}
