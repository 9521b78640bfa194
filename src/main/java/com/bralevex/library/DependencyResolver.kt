/*
 * Resolves an instance by wrapping the requested name, class, qualifier and parameter supplier in
 * a BeanDefinition and passing it, with an optional filter, to instanceRegistry.
 */
package com.bralevex.library

import org.koin.dsl.definition.u48e7
import org.koin.standalone.u2c37
import kotlin.reflect.KClass

class DependencyResolver(
    val instanceRegistry: InstanceRegistry,
    private val scopeRegistry: ScopeRegistry,
    val propertyResolver: PropertyResolver
) : u2c37 {

    fun <T> resolve(
        name: String = "",
        clazz: KClass<*>,
        qualifier: Qualifier? = null,
        parameters: () -> ParameterList = emptyParameters(),
        filter: ((u48e7<*>) -> Boolean)? = null
    ): T {
        // Unless the caller passes them, the name is empty and the qualifier and filter are null.
        val bean = BeanDefinition(name, clazz, qualifier, parameters)
        return instanceRegistry.resolveInstance<T>(bean, filter)

    }
}
