/*
 * Maps a list element by element through a Convert.
 */
package com.torsavio.library.map.transform

import java.util.ArrayList

object Transformer {
    fun <To, From> convertList(
        list: List<From>?,
        function: Convert<From, To>
    ): List<To>? {
        // Null or empty input returns null rather than an empty list.
        if (list.isNullOrEmpty()) return null
        val arrayList = ArrayList<To>(list.size)
        for (item in list) {
            arrayList.add(function.convert(item))
        }
        return arrayList
    }
}
