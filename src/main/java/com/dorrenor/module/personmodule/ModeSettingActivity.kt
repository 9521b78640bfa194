/*
 * Shows the driver's order mode settings as a list and sends changes back through the presenter.
 * Each onResume asks the presenter to load the settings. showModeSetting caches the returned
 * entity and gives its filterOrders to the adapter. When the adapter reports a change,
 * submitSetting saves the cached entity and reloads it on success. Taps on a row's way area or
 * trip image open the matching region, time period or trip screen, and the screen slides up on
 * open and down on close.
 */
package com.dorrenor.module.personmodule

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torsavio.module.basecommon.base.BaseMvpKoinActivity
import com.torsavio.module.basecommon.entity.ChildrenOrder
import com.torsavio.module.basecommon.entity.ModeSetEntity
import com.dorrenor.module.personmodule.presenter.ModeSettingPresenter
import com.bralevex.arch.mvp.CreatePresenter
import com.bralevex.library.AppUtils
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.bralevex.library.LocationPermissionHelper
import com.bralevex.library.ModeSettingAdapter
import com.bralevex.library.ModeSettingView

@CreatePresenter(presenter = ModeSettingPresenter::class)
@Route(path = "/person/mode_setting")
class ModeSettingActivity : BaseMvpKoinActivity<ModeSettingView, ModeSettingPresenter>(),
    ModeSettingView {

    /**
     * Last entity received by showModeSetting; it is null until the first load succeeds, and
     * submitSetting does nothing while it is null.
     */
    private var modeSetting: ModeSetEntity? = null
    /**
     * Built lazily on first use in initView, so the change listener and child click listener below
     * are set only once per activity.
     */
    private val modeAdapter: ModeSettingAdapter by lazy {
        ModeSettingAdapter().apply {
            setOnSettingChangedListener(::submitSetting)
            setItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    // The cast assumes every adapter row is a ChildrenOrder.
                    val item = adapter.data[position] as ChildrenOrder
                    when (view.id) {
                        R.id.way_layout -> {
                            // Only these two order types open a screen; any other orderType does
                            // nothing on a way_layout tap.
                            when (item.orderType) {
                                "REAL_TIME_PRICE" -> {
                                    // RegionOrderActivity is opened inside the permission helper's
                                    // callback rather than directly.
                                    LocationPermissionHelper.ensureLocationPermission(this@ModeSettingActivity) {
                                        openActivity(RegionOrderActivity::class.java)
                                    }

                                }
                                "HOME_ORDER" -> {
                                    openActivity(DriverTimePeriodSetActivity::class.java)
                                }
                            }
                        }
                        R.id.trip_img -> {
                            openActivity(RegionTripActivity::class.java)
                        }
                    }
                }

            })
        }
    }

    override fun getLayoutId() = R.layout.activity_mode_setting

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.no_anim, R.anim.slide_top_to_bottom)
    }

    override fun getBarTitle(): String? = getString(R.string.str_mode_setting)

    override fun statusBarColor(): Int {
        return ContextCompat.getColor(this, R.color.white)
    }

    override fun navigationBarColor(): Int {
        return ContextCompat.getColor(this, R.color.white)
    }

    override fun isBarDarkMode() = false


    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the slide-in from the bottom applies to this activity's
        // opening; finish plays the matching slide-down when it closes.
        overridePendingTransition(R.anim.slide_bottom_to_top, R.anim.no_anim)
        super.onCreate(savedInstanceState)
        mToolbar?.setTitleColor(ContextCompat.getColor(this, R.color.text_dark))
        mToolbar?.setMenuIcon(R.drawable.ic_close_dark)
        mToolbar?.setMenuIconListener {
            onBackPressed()
        }
    }

    override fun registerListener() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        presenter?.setApi(lxApi)
    }

    override fun initView() {
        val modeRecycler = findViewById<RecyclerView>(R.id.mode_recycler)
        modeRecycler.adapter = modeAdapter
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume also refreshes the list after the user returns from the
        // region, time period or trip screens opened above.
        presenter?.loadModeSetting()
    }

    override fun isGradientStatusBar() = false

    override fun showModeSetting(response: ModeSetEntity?) {
        // A null response leaves the cached entity and the list as they were.
        response?.let {
            modeSetting = it
            modeAdapter.setNewInstance(it.filterOrders)
        }
    }

    override fun showError(msg: String?) {
        // Hides any loading indicator before the toast; a null message shows no toast.
        dismissLoading()
        msg?.let { AppUtils.showToast(this, it) }
    }

    /**
     * Sends the whole cached entity rather than only the changed row, then reloads so the list
     * shows the stored state after a successful save.
     */
    private fun submitSetting() {
        modeSetting?.apply {
            presenter?.saveModeSetting(this) {
                presenter?.loadModeSetting()
            }
        }
    }

}
