/*
 * View contracts through which presenters hand results to the personal-centre screens, plus the
 * row model of the navigator chooser.
 */
package com.bralevex.library

import android.view.View
import com.bralevex.arch.mvp.MvpView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torsavio.module.basecommon.entity.ModeSetEntity
import com.torsavio.module.basecommon.config.NavType
import com.torsavio.module.basecommon.response.driver.DriversPhoto
import com.torsavio.module.basecommon.response.driver.NaviSettingResponse

interface ModeSettingView : MvpView {
    fun showModeSetting(response: ModeSetEntity?)
    fun showError(msg: String?)
}

interface NaviSettingView : MvpView {
    fun updateNavSwitch(navEnableResponse: NaviSettingResponse?)
    fun showError(msg: String?)
}

/**
 * Unlike the other two, this contract does not extend MvpView.
 */
interface DriversPhotoView {
    fun showDriverPhotos(driversPhoto: DriversPhoto)
}

/** One navigator in the chooser. */
class NavTypeItem(val title: String, val navType: NavType, val packageName: String, var isChecked: Boolean = false)
