/*
 * Reads the raw region JSON into a tree of Region objects and keeps it in regions for the life of
 * the process.
 */
package com.bralevex.library.covid.view.regionPicker

import android.content.Context
import com.bralevex.library.R
import com.bralevex.library.log.LogUtil
import org.json.JSONArray

/** A region and the regions under it (province > city > district > street). */
class Region(val name: String, val children: List<Region>)

/**
 * Loads the region tree that the address picker offers (res/raw/region_data.json) once per process;
 * init may be called by every screen that shows the picker.
 */
object Initializer {
    @Volatile
    var regions: List<Region> = emptyList()
        private set

    @JvmStatic
    fun init(context: Context) {
        // An empty tree means nothing is loaded yet, so a failed read, or a file with no regions,
        // is retried on the next init.
        if (regions.isNotEmpty()) return
        try {
            val json = context.resources.openRawResource(R.raw.region_data).bufferedReader().use { it.readText() }
            regions = parse(JSONArray(json))
        } catch (e: Exception) {
            LogUtil.e("region data unreadable", e)
        }
    }

    private fun parse(array: JSONArray?): List<Region> {
        if (array == null) return emptyList()
        return (0 until array.length()).map {
            val item = array.getJSONObject(it)
            // A missing children array makes a leaf with no children. A missing name throws, which
            // fails the whole load and leaves regions empty.
            Region(item.getString("name"), parse(item.optJSONArray("children")))
        }
    }
}
