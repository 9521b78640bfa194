// Stand-in for Koin 1.0 (org.koin:koin-core), not served by Maven Central in this form: request parameters.
package org.koin.core.parameter

/** Values handed to a definition when it makes an instance. */
class ParameterList(vararg values: Any?) {
    val values: List<Any?> = values.toList()

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(i: Int): T = values[i] as T

    operator fun <T> component1(): T = get(0)
    /**
     * Koin destructures up to five values, and this stub only two.
     */
    operator fun <T> component2(): T = get(1)

    fun size(): Int = values.size
}

/** Makes the parameters lazily, when the definition runs. */
typealias ParameterDefinition = () -> ParameterList
