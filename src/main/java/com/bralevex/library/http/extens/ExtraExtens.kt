/*
 * Null-safe string extras: reads return an empty string when the intent, the arguments or the key
 * is missing.
 */
package com.bralevex.library.http.extens

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment

/** The string extra under key; empty when absent. */
fun Activity.getStringExtra(key: String): String = intent?.getStringExtra(key) ?: ""

/** The string argument under key; empty when absent. */
fun Fragment.getStringExtra(key: String): String = arguments?.getString(key) ?: ""

/** Puts a string argument, creating the arguments when there are none. */
fun Fragment.putExtra(key: String, value: String?) {
    // Assigning arguments throws IllegalStateException once the fragment's state is saved. A null
    // value is stored as null and reads back as an empty string.
    val args = arguments ?: Bundle().also { arguments = it }
    args.putString(key, value)
}
