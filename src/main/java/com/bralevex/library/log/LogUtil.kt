/*
 * Sends app log lines to android.util.Log at info, debug or error level. Each level first runs
 * split, which picks the tag and joins the remaining arguments into one message.
 */
package com.bralevex.library.log

import android.util.Log

/**
 * App log. With two or more arguments a leading String is the tag; the rest are joined into the
 * message (a Throwable also prints its stack trace).
 */
object LogUtil {
    private const val DEFAULT_TAG = "LogUtil"

    @JvmStatic
    fun i(vararg msg: Any?) {
        val (tag, text) = split(msg)
        Log.i(tag, text)
    }

    @JvmStatic
    fun d(vararg msg: Any?) {
        val (tag, text) = split(msg)
        Log.d(tag, text)
    }

    @JvmStatic
    fun e(vararg msg: Any?) {
        val (tag, text) = split(msg)
        Log.e(tag, text)
    }

    private fun split(args: Array<out Any?>): Pair<String, String> {
        // A single String is the message, not the tag. i("x") logs "x" under DEFAULT_TAG, while
        // i("Tag", "a", 3) logs "a 3" under "Tag".
        val hasTag = args.size > 1 && args[0] is String
        val tag = if (hasTag) args[0] as String else DEFAULT_TAG
        val body = if (hasTag) args.drop(1) else args.toList()
        return tag to body.joinToString(" ") {
            if (it is Throwable) Log.getStackTraceString(it) else it.toString()
        }
    }
}
