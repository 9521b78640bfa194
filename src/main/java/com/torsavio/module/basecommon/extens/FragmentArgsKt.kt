/*
 * Reads typed Fragment arguments; a missing bundle or key yields the supplied default.
 */
package com.torsavio.module.basecommon.extens

import androidx.fragment.app.Fragment

fun Fragment.getIntExtra(key: String, defaultValue: Int = 0): Int {
    // When arguments is null, the elvis supplies defaultValue.
    return this.arguments?.getInt(key, defaultValue) ?: defaultValue
}

fun Fragment.getBooleanExtra(key: String, defaultValue: Boolean = false): Boolean {
    return this.arguments?.getBoolean(key, defaultValue) ?: defaultValue
}
