/*
 * Edits a driver's convenience address and a list of up to five daily time periods. initData loads
 * a DriverConvenienceBean through the view model, makes sure it has at least one Period, and hands
 * its periods list to PeriodAdapter. Row clicks either open the hour/minute picker or add and
 * remove rows. A confirmed pick writes HH:mm text into the period at that row and clears the
 * edited value if the start would fall after the end. An address chosen in
 * DriverAddressSetActivity comes back under request code 10001 and is written into the bean, which
 * the save button validates and persists.
 */
package com.dorrenor.module.personmodule

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsavio.library.geo.GeoPoiItem
import com.torsavio.module.basecommon.base.BaseKoinActivity
import com.torsavio.module.basecommon.extens.getViewModel
import com.torsavio.module.basecommon.response.driver.DriverConvenienceBean
import com.torsavio.module.basecommon.response.driver.Period
import com.dorrenor.module.personmodule.view.HoursMinuteTimePickerDialog
import com.dorrenor.widget.toast.ToastUtils
import com.bralevex.library.PeriodAdapter
import com.bralevex.library.TimePeriodViewModel
import com.bralevex.library.StringUtils
import com.bralevex.library.util.base.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 便利时段设置界面
 */
class DriverTimePeriodSetActivity : BaseKoinActivity() {

    /**
     * Stays null until the load callback in initData runs, so the picker, add button and save
     * button do nothing before data arrives.
     */
    private val viewModel by lazy { getViewModel(TimePeriodViewModel::class.java) }
    private var convenienceBean: DriverConvenienceBean? = null

    private val timePickerDialog by lazy {
        HoursMinuteTimePickerDialog(this).apply {
            // index is the row passed to showAt, and isStartTime is false only for the end_layout
            // click, which passes false to showAt.
            setConfirmListener { date, index, isStartTime ->
                // Only handle a picked time when there is a bean with periods to update
                convenienceBean?.periods?.takeIf { date != null }?.run {
                    val formatTime = date?.let {
                        DateUtils.toString("HH:mm", it)
                    }
                    // A blank Period is added only when the list is empty, so that get(index) has
                    // an element for row 0.
                    if (isEmpty()) {
                        add(Period())
                    }
                    val period = get(index)
                    if (isStartTime) {
                        period?.periodStart = formatTime
                    } else {
                        period?.periodEnd = formatTime
                    }

                    // Both ends are parsed back as HH:mm so they compare as times of day. For
                    // example, with start 18:00 and end 09:00, start.after(end) is true and only
                    // the value just picked is cleared, leaving the other end as it was. Equal
                    // times pass because after is strict.
                    val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                    try {
                        val startDate = period?.run {
                            periodStart?.let {
                                simpleDateFormat.parse(it)
                            }
                        }
                        val endDate = period?.run {
                            periodEnd?.let {
                                simpleDateFormat.parse(it)
                            }
                        }
                        startDate?.let { start ->
                            endDate?.let { end ->
                                if (start.after(end)) {
                                    ToastUtils.show("开始时间不能大于结束时间")
                                    if (isStartTime) {
                                        period?.periodStart = null
                                    } else {
                                        period?.periodEnd = null
                                    }
                                }
                            }
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                    // Only the edited row is redrawn, which shows either the new text or the
                    // cleared field.
                    periodAdapter.notifyItemChanged(index)
                }
            }
        }
    }
    private val periodAdapter: PeriodAdapter by lazy {
        PeriodAdapter().apply {
            // On operate_tv, row 0 acts as the add button and every other row acts as its own
            // remove button.
            setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.start_layout -> {
                        timePickerDialog.showAt(position)
                    }
                    R.id.end_layout -> {
                        timePickerDialog.showAt(position, false)
                    }
                    R.id.operate_tv -> {
                        if (position == 0) {
                            convenienceBean?.periods?.apply {
                                // The limit is read from the bean's periods list. With five
                                // periods the toast is shown, otherwise a blank Period is appended
                                // through the adapter.
                                if (size >= 5) {
                                    ToastUtils.show("最多添加5个时间段")
                                } else {
                                    addData(Period())
                                }
                            }
                        } else {
                            removeAt(position)
                        }
                    }
                }
            }
        }
    }

    override fun getBarTitle(): String {
        return getString(R.string.str_home_address)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_time_period_set
    }

    override fun getNavigationIcon(): Int? {
        return R.drawable.ic_white_back
    }

    override fun getNavigationListener(): () -> Unit {
        return {
            closeActivity()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The update_tv label depends on whether the loaded address is empty. It reads update when
        // there is an address and choose when there is none.
        viewModel.load { bean ->
            convenienceBean = bean
            findViewById<TextView>(R.id.address_tv).text = bean.convenienceAddr
            findViewById<TextView>(R.id.update_tv).text = getString(
                if (!StringUtils.isEmpty(bean.convenienceAddr))
                    R.string.str_update
                else
                    R.string.choose
            )
            // A null or empty period list is replaced with a single blank Period, so the screen
            // always shows at least one editable row.
            if (bean.periods.isNullOrEmpty()) {
                bean.periods = ArrayList()
                bean.periods!!.add(Period())
            }
            periodAdapter.setNewInstance(bean.periods)
            findViewById<TextView>(R.id.hint_tv).text =
                getString(R.string.drop_order_max_hint, bean.dailyCount)
        }
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.recycler_view).run {
            adapter = periodAdapter
            layoutManager = LinearLayoutManager(this@DriverTimePeriodSetActivity)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 10001 matches the request code started from update_tv in registerListener. Any other
        // code or a non-OK result is ignored.
        if (10001 == requestCode
            && Activity.RESULT_OK == resultCode
        ) {
            data?.run {
                val poiInfo = getParcelableExtra<GeoPoiItem>("poiInfo")
                if (null != poiInfo) {
                    convenienceBean?.run {
                        this.convenienceAddr = poiInfo.name
                        // Latitude and longitude are stored on the bean as strings.
                        this.convenienceLat = poiInfo.lat.toString()
                        this.convenienceLon = poiInfo.lon.toString()
                    }
                    findViewById<TextView>(R.id.address_tv).text = poiInfo.name
                }
            }
        }
    }

    override fun registerListener() {
        findViewById<TextView>(R.id.update_tv).setOnClickListener {
            startActivityForResult(
                Intent(this@DriverTimePeriodSetActivity, DriverAddressSetActivity::class.java),
                10001
            )
        }
        findViewById<Button>(R.id.save_btn).setOnClickListener {
            convenienceBean?.let {
                // Nothing is sent unless validateData passes. On success the save callback shows a
                // toast and closes the screen.
                if (it.validateData()) {
                    viewModel.save(it) {
                        ToastUtils.show("设置成功")
                        finish()
                    }
                }
            }

        }
    }

    override fun isBarDarkMode(): Boolean {
        return false
    }
}
