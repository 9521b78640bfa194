// Stand-in for Koin 1.0 (org.koin:koin-android), not served by Maven Central in this form:
// starting the container and injecting into Android components.
package org.koin.android.ext.android

import android.content.ComponentCallbacks
import android.content.Context
import com.bralevex.library.InstanceRequest
import com.bralevex.library.KoinContext
import com.bralevex.library.ModuleDefinition
import com.bralevex.library.emptyParameterDefinition

/**
 * Loads the modules' definitions into a new container that becomes the current one; eager
 * singles are made at once.
 */
fun startKoin(androidContext: Context, modules: List<Function0<ModuleDefinition>>): KoinContext =
    KoinContext.start(androidContext, modules)

/** Resolved on first access. */
inline fun <reified T : Any> ComponentCallbacks.inject(name: String = ""): Lazy<T> =
    lazy { get<T>(name) }

/**
 * Koin's get also takes a scope and parameters, while this stub always resolves with none.
 */
inline fun <reified T : Any> ComponentCallbacks.get(name: String = ""): T =
    KoinContext.get().instanceRegistry.resolve(
        InstanceRequest(name, T::class, null, emptyParameterDefinition())
    )
