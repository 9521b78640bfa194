/*
 * Lets the driver pick which map app handles navigation and set two navigation switches, keeping
 * the choices in a NavSettingConfig. initData reads the config saved under the key
 * nav_setting_config, or creates a new one. It fills the subtitle and switches from that config
 * and asks the presenter whether other map apps are allowed. initView builds a list of three map
 * choices shown in a bottom dialog, and taps and switch changes edit navConfig in memory only.
 * updateNavSwitch can force the built-in navigation and hide the chooser, and onDestroy writes
 * navConfig back to storage.
 */
package com.dorrenor.module.personmodule

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.CompoundButton
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.switchmaterial.SwitchMaterial
import com.torsavio.module.basecommon.base.BaseMvpKoinActivity
import com.torsavio.module.basecommon.config.NavSettingConfig
import com.torsavio.module.basecommon.config.NavType
import com.torsavio.module.basecommon.response.driver.NaviSettingResponse
import com.dorrenor.module.personmodule.presenter.NaviSettingPresenter
import com.dorrenor.widget.dialog.BottomDialog
import com.dorrenor.widget.viewgroup.tab.SettingTabLayout
import com.bralevex.arch.mvp.CreatePresenter
import com.bralevex.library.NavTypeItem
import com.bralevex.library.NaviSettingView
import com.bralevex.library.PermissionDialogHelper
import com.bralevex.library.util.device.IntentUtil
import com.bralevex.library.util.storage.SPUtil

@CreatePresenter(presenter = NaviSettingPresenter::class)
class NavigateSettingActivity : BaseMvpKoinActivity<NaviSettingView, NaviSettingPresenter>(),
    NaviSettingView {
    /**
     * Working copy of the settings; every control edits it directly, and it reaches storage only
     * through saveNavConfig in onDestroy.
     */
    private var navConfig: NavSettingConfig? = null
    /**
     * Fixed list built in initView; its isChecked flags are reset from navConfig each time the
     * dialog opens.
     */
    private var navItems: List<NavTypeItem>? = null
    /**
     * Created on the first subtitle tap and reused afterwards, always holding the same ListView.
     */
    private var bottomDialog: BottomDialog? = null
    private var navAdapter: NavTypeAdapter? = null

    override fun getLayoutId() = R.layout.activity_navigate_setting

    override fun getNavigationIcon(): Int? {
        return R.drawable.ic_white_back
    }

    override fun getNavigationListener(): (() -> Unit)? {
        return {
            onBackPressed()
        }
    }

    override fun getBarTitle(): String? = getString(R.string.str_nav_setting)

    override fun statusBarColor(): Int = ContextCompat.getColor(this, R.color.color_161823)

    override fun navigationBarColor(): Int {
        return ContextCompat.getColor(this, R.color.color_161823)
    }

    override fun isBarDarkMode() = true

    override fun registerListener() {

    }

    override fun initData(savedInstanceState: Bundle?) {
        presenter?.setApi(lxApi)
        // The reply arrives in updateNavSwitch, which may override the navType read below.
        presenter?.loadNaviEnableState()
        // Falls back to a default config when nothing is stored, so navConfig is non-null from
        // here on.
        navConfig = loadNavConfig() ?: NavSettingConfig()

        val llChooseNavigate = findViewById<SettingTabLayout>(R.id.ll_choose_navigate)
        llChooseNavigate?.apply {
            // Only BAIDU and GAODE get their own label; INSIDE and any other value show the
            // default label.
            setSubTitle(
                when (navConfig?.navType) {
                    NavType.BAIDU -> getString(R.string.str_nav_bd)
                    NavType.GAODE -> getString(R.string.str_nav_gd)
                    else -> getString(R.string.str_nav_default)
                }
            )
        }
        //是否自动开启导航
        findViewById<SwitchMaterial>(R.id.auto_nav_switch)?.apply {
            // The true fallback applies only when the stored flag is null; the same holds for the
            // Tencent map switch below.
            isChecked = navConfig?.isAutoOpenNavigation ?: true
        }
        //地图导航选择
        findViewById<SwitchMaterial>(R.id.tt_switch)?.apply {
            isChecked = navConfig?.useTencentMap ?: true
        }
    }

    override fun initView() {
        // Inflated once here and later reused as the custom view of the lazily created bottom
        // dialog.
        val navSettingView =
            View.inflate(this, R.layout.layout_nav_setting_view, null) as ListView
        // The order here is the row order in the dialog; INSIDE is paired with this app's own
        // packageName, so it goes through the same installed-package check as the two map apps.
        navItems = listOf(
            NavTypeItem(getString(R.string.str_nav_default), NavType.INSIDE, packageName),
            NavTypeItem(
                getString(R.string.str_nav_gd), NavType.GAODE,
                "com.autonavi.minimap"
            ),
            NavTypeItem(
                getString(R.string.str_nav_bd), NavType.BAIDU,
                "com.baidu.BaiduMap"
            )
        )
        navAdapter = NavTypeAdapter(
            this,
            navItems
        )
        navSettingView.adapter = navAdapter
        navSettingView.onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
            if (position < 0) return@OnItemClickListener
            // Negative positions are ignored above; the item is read through the adapter, whose
            // getItem returns null when its list is null.
            val type = parent.adapter.getItem(position) as NavTypeItem?
            type?.let {
                // Example: tapping the Baidu row with com.baidu.BaiduMap installed sets navType to
                // BAIDU and closes the dialog. If that package is missing, a hint dialog appears,
                // navType stays unchanged and the bottom dialog stays open.
                if (IntentUtil.hasPackageInstalled(
                        this@NavigateSettingActivity,
                        it.packageName
                    )
                ) {
                    navConfig?.navType = it.navType
                    bottomDialog?.dismiss()
                } else {
                    PermissionDialogHelper.showHintDialog(
                        this@NavigateSettingActivity,
                        getString(R.string.str_map_application_uninstalled),
                        getString(R.string.str_i_known)
                    ) { }
                }
            }
            //refresh sub title
            findViewById<SettingTabLayout>(R.id.ll_choose_navigate)?.setSubTitle(
                navItems?.firstOrNull { item -> item.navType == navConfig?.navType }?.title
            )
        }
        //导航类型选择
        findViewById<SettingTabLayout>(R.id.ll_choose_navigate)?.apply {
            // Each open first marks as checked only the items whose navType equals navConfig's,
            // then redraws the rows, so the highlight follows the current choice even after
            // updateNavSwitch has changed it.
            setSubTitleClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (bottomDialog == null) {
                        bottomDialog = BottomDialog(this@NavigateSettingActivity)
                        bottomDialog?.setCustomView(navSettingView)
                    }
                    navItems?.forEach { item ->
                        item.isChecked = item.navType == navConfig?.navType
                    }
                    navAdapter?.notifyDataSetChanged()
                    bottomDialog?.show()
                }
            })
        }
        findViewById<SwitchMaterial>(R.id.auto_nav_switch)?.apply {
            // Switch changes only update navConfig; nothing is saved until onDestroy.
            setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    navConfig?.isAutoOpenNavigation = isChecked
                }
            })
        }
        findViewById<SwitchMaterial>(R.id.tt_switch)?.apply {
            setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    navConfig?.useTencentMap = isChecked
                }
            })
        }
    }

    override fun updateNavSwitch(navEnableResponse: NaviSettingResponse?) {
        navEnableResponse?.let {
            // A null response or a null flag changes nothing; only an explicit false forces INSIDE
            // and hides the chooser, and true shows it again.
            it.otherNevigationSwitchEnable?.let { switchStatus ->
                if (switchStatus == false) {
                    // Forcing INSIDE here also ends up in storage when onDestroy saves navConfig.
                    navConfig?.navType = NavType.INSIDE
                    findViewById<SettingTabLayout>(R.id.ll_choose_navigate)?.visibility =
                        View.GONE
                } else {
                    findViewById<SettingTabLayout>(R.id.ll_choose_navigate)?.visibility =
                        View.VISIBLE
                }
            }
        }
    }

    override fun onDestroy() {
        // Saved before super.onDestroy; a null navConfig would be stored as a fresh default
        // config.
        saveNavConfig()
        super.onDestroy()
    }

    private fun saveNavConfig() {
        SPUtil.saveObject("nav_setting_config", navConfig ?: NavSettingConfig())
    }

    private fun loadNavConfig(): NavSettingConfig? {
        return SPUtil.getObject("nav_setting_config", NavSettingConfig::class.java)
    }

    override fun showError(msg: String?) {

    }

    /**
     * View holder kept in each row's tag so that reused rows skip findViewById.
     */
    class NavTypeHolder {
        var textView: TextView? = null
    }

    /**
     * Reads from the same list instance as navItems, so isChecked changes made before
     * notifyDataSetChanged show up in the rows.
     */
    class NavTypeAdapter(
        private val ctx: Context, private val items: List<NavTypeItem>?
    ) : BaseAdapter() {
        override fun getCount(): Int {
            // A null list shows no rows.
            return items?.size ?: 0
        }

        override fun getItem(position: Int): NavTypeItem? {
            // A non-null list is indexed directly, so a position outside the list throws.
            return items?.get(position)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var holder: NavTypeHolder
            // Inflates and tags a new row only when no recycled view is given; otherwise the
            // holder is taken back from the recycled view's tag.
            val rowView = if (convertView == null) {
                val inflated =
                    LayoutInflater.from(ctx).inflate(R.layout.item_nav_type, parent, false)
                holder = NavTypeHolder()
                holder.textView = inflated.findViewById(R.id.navText)
                inflated.tag = holder
                inflated
            } else {
                holder = convertView.tag as NavTypeHolder
                convertView
            }
            val navType = getItem(position)
            navType?.let { item ->
                holder.textView?.text = item.title
                // The checked item uses gradientColorEnd and the others use color_222222; the
                // color is set on every bind so recycled rows don't keep a stale highlight.
                holder.textView?.setTextColor(ContextCompat.getColor(ctx,
                    if (item.isChecked) R.color.gradientColorEnd else R.color.color_222222))
            }
            return rowView
        }
    }
}
