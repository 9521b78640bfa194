/*
 * Integer codes for image types, telling a start image (0) from an end image (1).
 */
package com.torsavio.library.map.constants

interface Constant {
    interface ImageType {
        companion object {
            const val START = 0
            const val END = 1
        }
    }
}
