/*
 * Delegates all reading and writing to a KotlinJsonAdapterFactory adapter built once per instance.
 * JSON therefore maps through the constructor parameters by reflection, and the @Transient
 * isIgnored field is skipped.
 */
package com.torsavio.module.basecommon.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Reads and writes OrderCancelledEvent through moshi-kotlin's reflective adapter (the class carries no
 * generated adapter).
 */
class OrderCancelledEventJsonAdapter(moshi: Moshi) : JsonAdapter<OrderCancelledEvent>() {

    /**
     * create returns a wildcard, nullable adapter, so the unchecked cast gives it this type; the
     * empty set means no JSON qualifier annotations apply.
     */
    @Suppress("UNCHECKED_CAST")
    private val delegate = KotlinJsonAdapterFactory()
        .create(OrderCancelledEvent::class.java, mutableSetOf(), moshi) as JsonAdapter<OrderCancelledEvent>

    override fun fromJson(reader: JsonReader): OrderCancelledEvent? = delegate.fromJson(reader)

    override fun toJson(writer: JsonWriter, value: OrderCancelledEvent?) = delegate.toJson(writer, value)
}
