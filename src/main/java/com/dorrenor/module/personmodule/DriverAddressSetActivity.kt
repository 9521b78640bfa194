/*
 * Confirm does nothing while the trimmed field is empty. Otherwise it sets RESULT_OK with a
 * GeoPoiItem, built from the name and the latitude and longitude that AppState reports at tap
 * time, and closes the screen.
 */
package com.dorrenor.module.personmodule

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.bralevex.library.AppState
import com.torsavio.library.geo.GeoPoiItem
import com.torsavio.module.basecommon.base.BaseKoinActivity

/**
 * Sets the home address for DriverTimePeriodSetActivity: the typed address at the driver's last
 * location goes back as "poiInfo".
 */
class DriverAddressSetActivity : BaseKoinActivity() {
    override fun getLayoutId() = R.layout.activity_address_set

    override fun getBarTitle(): String = "家庭地址"

    override fun registerListener() {
        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            val name = findViewById<EditText>(R.id.address_et).text.toString().trim()
            if (name.isEmpty()) return@setOnClickListener
            val location = AppState.getInstance().getLocation()
            // With no known location, the coordinates fall back to 0.0 and 0.0, and the result is
            // still returned.
            setResult(Activity.RESULT_OK, Intent().putExtra("poiInfo", GeoPoiItem(name, location?.latitude ?: 0.0, location?.longitude ?: 0.0)))
            finish()
        }
    }
}
