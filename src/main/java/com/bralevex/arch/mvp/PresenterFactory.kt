/*
 * Subclasses decide how create builds a presenter of type P.
 */
package com.bralevex.arch.mvp

/** Makes the presenter of a screen. */
abstract class PresenterFactory<V, P> {
    abstract fun create(): P
}
