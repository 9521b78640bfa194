/*
 * Process-wide Logger backed by android.util.Log; debug and error output depend on one shared
 * debug flag, while warnings always print.
 */
package com.torsavio.library.map.log

import android.util.Log

class DefaultLog private constructor() : Logger {
    companion object {

        private var instance: DefaultLog? = null

        private var debugMode = false

        @JvmOverloads
        fun getInstance(tag: String, debugMode: Boolean = true): DefaultLog {
            return instance ?: DefaultLog().also {
                instance = it
                instance?.setTag(tag)
                this.debugMode = debugMode
            }
        }
    }

    private var tag = ""

    override fun error(msg: String) {
        if (debugMode) {
            Log.e(tag, msg)
        }
    }

    override fun log(msg: String) {
        if (debugMode) {
            Log.d(tag, msg)
        }
    }

    fun setTag(tag: String) {
        this.tag = tag
    }

    override fun warn(msg: String) {
        Log.w(tag, msg)
    }
}
