/*
 * Keeps one process-wide registry of VenusHttpClient.Builder objects by string key. Setup code
 * registers builders once, and other code fetches them later to build Retrofit. getInstance
 * creates the single helper lazily with double-checked locking. Fetching a key that was never
 * registered throws.
 */
package com.bralevex.library.http.base

/**
 * @类描述 VenusHttpClient构建者管理软件，根据需要所存取使用对应的VenusHttpClient.Builder
 * 生成对应的Retrofit
 */
class VenusHttpClientHelper private constructor() {

    /**
     * The map is a plain HashMap and its methods are not synchronized.
     */
    private var builderMap = HashMap<String, VenusHttpClient.Builder>()


    fun getBuilder(key: String): VenusHttpClient.Builder {
       // An unregistered key throws a plain Exception, so putBuilder must run before any getter.
       return builderMap[key]?: throw Exception("请Application中初始化VenusHttpClient.Builder")
    }

    fun getFlutterBuilder():VenusHttpClient.Builder =getBuilder(KEY_FLUTTER)

    fun getBaseBuilder():VenusHttpClient.Builder =getBuilder(KEY_BASE)

    fun getFileBuilder():VenusHttpClient.Builder =getBuilder(KEY_FILE)

    fun getIntegralBuilder():VenusHttpClient.Builder = getBuilder(KEY_INTEGRAL)


    fun putBuilder(key: String, builder: VenusHttpClient.Builder) {
        // Putting an existing key replaces its builder.
        builderMap.put(key, builder)
    }

    fun putBuilder(map: HashMap<String, VenusHttpClient.Builder>) {
        builderMap.putAll(map)
    }

    fun removeBuilder(key: String) {
        builderMap.remove(key)
    }

    fun clearBuilder() {
        builderMap.clear()
    }

    companion object {

        const val KEY_FLUTTER = "KEY_FLUTTER"

        const val KEY_BASE = "KEY_BASE"

        const val KEY_FILE = "KEY_FILE"

        const val KEY_INTEGRAL = "KEY_INTEGRAL"

        @Volatile
        private var instance: VenusHttpClientHelper? = null


        /**
         * The volatile field plus the second check inside the lock ensure that only one helper is
         * created across threads.
         */
        fun getInstance(): VenusHttpClientHelper {
            if (instance == null) {
                synchronized(VenusHttpClientHelper::class.java) {
                    if (instance == null) {
                        instance = VenusHttpClientHelper()
                    }
                }
            }
            return instance!!
        }

    }
}
