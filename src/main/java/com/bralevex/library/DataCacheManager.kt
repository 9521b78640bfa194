/*
 * One shared map behind instance; as a ConcurrentHashMap any thread may use it without locks, but
 * null keys or values throw.
 */
package com.bralevex.library

import java.util.concurrent.ConcurrentHashMap

/**
 * In-memory cache for data tied to the current storage provider (e.g. signed upload addresses);
 * cleared when the provider changes.
 */
class DataCacheManager private constructor() {

    val store: MutableMap<String, Any> = ConcurrentHashMap()

    companion object {
        @JvmField
        val instance = DataCacheManager()
    }
}
