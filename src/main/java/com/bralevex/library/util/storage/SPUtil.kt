/*
 * Wraps one private SharedPreferences file in typed getters and putters, and objects pass to and
 * from JSON strings through a single shared Gson instance. Every write goes through apply, so the
 * new value can be read from memory at once while the disk write happens later. Reads and writes
 * need no set-up call, because the preferences are looked up from the application context on each
 * use.
 */
package com.bralevex.library.util.storage

import android.content.Context
import android.content.SharedPreferences
import com.bralevex.library.baselibrary.base.BaseApplication
import com.google.gson.Gson

/**
 * The app's default key-value store; objects are kept as JSON.
 */
object SPUtil {
    private const val SP_NAME = "venus_sp"
    private val gson = Gson()

    /**
     * This is a getter rather than a stored field, so BaseApplication.appContext is not touched
     * until a value is first read or written.
     */
    private val sp: SharedPreferences
        get() = BaseApplication.appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getInt(key: String, default: Int): Int = sp.getInt(key, default)

    @JvmStatic
    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    @JvmStatic
    fun getLong(key: String, default: Long): Long = sp.getLong(key, default)

    @JvmStatic
    fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    @JvmStatic
    fun getBoolean(key: String, default: Boolean): Boolean = sp.getBoolean(key, default)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    /** Null when nothing is stored under key or the stored JSON no longer fits clazz. */
    @JvmStatic
    fun <T> getObject(key: String, clazz: Class<T>): T? {
        val json = sp.getString(key, null) ?: return null
        return try {
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun saveObject(key: String, value: Any) = sp.edit().putString(key, gson.toJson(value)).apply()
}
