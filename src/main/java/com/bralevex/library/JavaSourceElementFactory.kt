/*
 * Wraps Java structure elements as source elements whose containing file is always u383d.䣧.
 */
package com.bralevex.library

import kotlin.reflect.jvm.internal.impl.descriptors.u383d
import kotlin.reflect.jvm.internal.impl.load.java.structure.u304b

object JavaSourceElementFactory : u195b {
    override fun createSourceElement(javaElement: u304b): u2c6b {
        // Throws ClassCastException for any element that is not a u1643.
        return JavaSourceElement(javaElement as u1643)
    }

    class JavaSourceElement(private val javaElement: u1643) : u2c6b {
        override fun toString() = javaClass.name + ": " + getJavaElement()
        override fun getContainingFile(): u383d = u383d.䣧
        override fun getJavaElement(): u1643 = javaElement
    }
}
