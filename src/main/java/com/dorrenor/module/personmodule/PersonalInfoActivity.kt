/*
 * Shows the logged-in user's profile and their driver certificate photos. initData first fills the
 * name, ID card and city rows, plus one row per extension entry, from the login state held in
 * AppState. It then creates a DriversPhotoLoader and asks it for the "driver" photos. Because the
 * activity implements DriversPhotoView, the result can come back through showDriverPhotos. That
 * method adds one CertificateLayout per photo group, and tapping a photo opens it in a preview
 * screen.
 */
package com.dorrenor.module.personmodule

import android.content.Intent
import android.os.Bundle
import com.torsavio.module.basecommon.base.BaseKoinActivity
import com.torsavio.module.basecommon.response.driver.DriversPhoto
import com.dorrenor.module.personmodule.presenter.DriversPhotoLoader
import com.dorrenor.module.personmodule.view.CertificateLayout
import com.dorrenor.widget.glide.GlideUtils
import com.dorrenor.widget.image.preview.activity.PreviewViewActivity
import com.dorrenor.widget.viewgroup.tab.SettingTabLayout
import com.bralevex.library.AppState
import com.bralevex.library.DriversPhotoView
import kotlinx.android.synthetic.main.activity_personal_info.*

/**
 * @Description: 个人信息
 */
class PersonalInfoActivity : BaseKoinActivity(),
    DriversPhotoView {

    // Stays null until initData creates it, after the user rows are filled.
    private var presenter: DriversPhotoLoader? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_personal_info
    }

    override fun getBarTitle(): String {
        return getString(R.string.str_personal_information)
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
        fillUserInfo()
        presenter = DriversPhotoLoader(lxApi)
        // The activity is passed twice, both as itself and as the DriversPhotoView that receives
        // the photos.
        presenter?.loadDriversPhoto(this,this, "driver")
    }

    private fun fillUserInfo() {
        val userEntity = AppState.getLoginInfo().userEntity
        // A null field leaves that row's subtitle as the layout defines it.
        userEntity.name?.let {
            ll_name?.subTitle = it
        }
        userEntity.idcard?.let {
            ll_ID_card_number?.subTitle = it
        }
        userEntity.cityName?.let {
            ll_city?.subTitle = it
            // The city row's divider shows only when extension rows follow it, so zero extensions
            // means no divider; this is only set when cityName is non-null.
            ll_city.dividerVisibility = userEntity.userExtension.count() > 0
        }

        // Clears earlier extension rows so that filling again does not duplicate them.
        extension_data.removeAllViews()
        userEntity.userExtension.forEachIndexed { index, it ->
            SettingTabLayout(this).apply {
                iconVisibility = false
                title = it.title
                subTitle = it.value
                // Every row except the last gets a divider: with 3 entries, indexes 0 and 1 show
                // one and index 2 does not.
                dividerVisibility = (index != userEntity.userExtension.count() - 1)
                extension_data.addView(this)
            }
        }
    }



    override fun showDriverPhotos(driversPhoto: DriversPhoto) {

        // A null or empty photo list adds nothing to ll_content.
        driversPhoto.photos?.takeIf { it.isNotEmpty() }?.let {
            it.forEach {photoType->
                ll_content.addView(CertificateLayout(this,photoType).setOnPhotoClickListener { adapter, _, position ->
                    val item = adapter.getItem(position)
                    // A missing item or URL falls back to an empty string, and the preview still
                    // opens.
                    val url = item?.url ?: ""
                    // The block loads the tapped photo's URL into the argument that the preview
                    // screen passes in.
                    PreviewViewActivity.show(this) {
                        GlideUtils.loadImage(it, url)
                    }
                })
            }
        }
    }
}
