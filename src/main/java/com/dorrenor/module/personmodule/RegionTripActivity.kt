/*
 * Shows a fixed explanation screen for order regions. All of its content comes from the
 * activity_region_trip layout, and every setup hook is empty. The back icon calls onBackPressed.
 */
package com.dorrenor.module.personmodule

import android.content.Intent
import android.os.Bundle
import com.torsavio.module.basecommon.base.BaseKoinActivity

class RegionTripActivity : BaseKoinActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_region_trip
    }

    override fun getBarTitle(): String {
        return "顺路区域说明"
    }

    override fun getNavigationIcon(): Int? {
        return R.drawable.ic_white_back
    }

    override fun getNavigationListener(): (() -> Unit)? = { onBackPressed() }

    override fun initView() {

    }

    override fun registerListener() {
    }


    override fun dealIntent(intent: Intent) {

    }

    override fun initData(savedInstanceState: Bundle?) {

    }

}
