/*
 * max returns the larger int, and returns a when both are equal.
 */
package com.bralevex.library

object MathUtils {
    @JvmStatic
    fun max(a: Int, b: Int): Int = if (a >= b) a else b
}
