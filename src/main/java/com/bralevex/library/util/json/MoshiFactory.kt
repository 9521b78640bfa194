package com.bralevex.library.util.json

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi

/**
 * The app's one Moshi: entities with @JsonClass(generateAdapter = true) use their *JsonAdapter,
 * other Kotlin classes go through reflection.
 */
object MoshiFactory {

    private val moshi: Moshi by lazy {
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    @JvmStatic
    fun build(): Moshi = moshi
}
