/*
 * Both reading and writing hand straight to one delegate that the constructor builds from the
 * given Moshi, so the JSON names follow OrderEntity's properties.
 */
package com.torsavio.module.basecommon.response.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Reads and writes OrderEntity through moshi-kotlin's reflective adapter (the class carries no
 * generated adapter).
 */
class OrderEntityJsonAdapter(moshi: Moshi) : JsonAdapter<OrderEntity>() {

    /**
     * Built once per adapter with no qualifier annotations; the unchecked cast types the factory's
     * untyped result for OrderEntity.
     */
    @Suppress("UNCHECKED_CAST")
    private val delegate = KotlinJsonAdapterFactory()
        .create(OrderEntity::class.java, mutableSetOf(), moshi) as JsonAdapter<OrderEntity>

    override fun fromJson(reader: JsonReader): OrderEntity? = delegate.fromJson(reader)

    override fun toJson(writer: JsonWriter, value: OrderEntity?) = delegate.toJson(writer, value)
}
