/*
 * Resolves a ViewModel of the given class scoped to the activity through ViewModelProvider.
 */
package com.torsavio.module.basecommon.extens

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

fun <P : ViewModel> AppCompatActivity.getViewModel(clazz: Class<P>): P {
    // Repeated calls and configuration changes return the same instance for the same class.
    return ViewModelProvider(this)[clazz]
}
