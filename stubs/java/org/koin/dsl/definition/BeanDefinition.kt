// Stand-in for Koin 1.0 (org.koin:koin-core), not served by Maven Central in this form: a bean definition.
package org.koin.dsl.definition

import org.koin.core.parameter.ParameterList
import kotlin.reflect.KClass

/** Makes an instance from the parameters of a request. */
typealias Definition<T> = (ParameterList) -> T

class BeanDefinition<out T>(
    val name: String = "",
    val primaryType: KClass<*>,
    types: List<KClass<*>> = emptyList(),
    val kind: Kind = Kind.Single,
    val isEager: Boolean = false,
    val allowOverride: Boolean = false,
    val definition: Definition<T>
) {
    private val boundTypes = ArrayList(types)

    /** The secondary types this definition also answers for. */
    val types: List<KClass<*>> get() = boundTypes

    /** Registers the definition under one more type. */
    infix fun bind(clazz: KClass<*>): BeanDefinition<T> {
        if (!boundTypes.contains(clazz)) boundTypes.add(clazz)
        return this
    }

    fun answers(clazz: KClass<*>): Boolean = primaryType == clazz || boundTypes.contains(clazz)

    override fun toString(): String = "BeanDefinition(name='$name', type=${primaryType.qualifiedName}, kind=$kind)"
}
