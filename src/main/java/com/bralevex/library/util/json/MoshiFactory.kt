package com.bralevex.library.util.json

import com.bralevex.library.KotlinAdapterFactory
import com.squareup.moshi.Moshi

/**
 * The app's one Moshi: entities with @JsonClass(generateAdapter = true) use their *JsonAdapter,
 * other Kotlin classes go through reflection.
 */
object MoshiFactory {

    private val moshi: Moshi by lazy {
        Moshi.Builder()
            .add(KotlinAdapterFactory())
            .build()
    }

    @JvmStatic
    fun build(): Moshi = moshi
}
