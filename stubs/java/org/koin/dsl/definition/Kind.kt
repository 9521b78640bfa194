// Stand-in for Koin 1.0 (org.koin:koin-core), not served by Maven Central in this form: definition kinds.
package org.koin.dsl.definition

enum class Kind {
    /** One instance, made on first request and shared afterwards. */
    Single,

    /** A new instance on every request. */
    Factory
}
