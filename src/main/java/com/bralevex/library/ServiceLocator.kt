/*
 * Resolves one instance by its class from the registry of the global KoinContext, passing no
 * parameters.
 */
package com.bralevex.library

/**
 * Looks up a service (e.g. LxApi) among the app's registered definitions.
 */
object ServiceLocator {

    @JvmStatic
    fun <T : Any> get(clazz: Class<T>): T = KoinContext.get().instanceRegistry.resolve(
        InstanceRequest("", clazz.kotlin, null, emptyParameterDefinition())
    )
}
