/*
 * Three list adapters for the driver's settings screens. ModeSettingAdapter binds each mode's
 * switch and builds a fresh nested ChildAdapter on every bind. It passes the nested rows' child
 * clicks on to one listener set from outside, and switch changes are written straight into the
 * bound FilterOrder. PeriodAdapter labels its rows by position, and RegionAdapter shows and
 * reports the chosen regions.
 */
package com.bralevex.library

import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorrenor.module.personmodule.R
import com.google.android.material.switchmaterial.SwitchMaterial
import com.torsavio.module.basecommon.entity.ChildrenOrder
import com.torsavio.module.basecommon.entity.FilterOrder
import com.torsavio.module.basecommon.response.driver.Period
import com.torsavio.module.basecommon.response.driver.RegionsRes

/**
 * The order modes: a switch per mode (a change updates the item and calls the setting listener)
 * and the mode's options in a nested list whose row clicks go to the item-child listener.
 */
class ModeSettingAdapter : BaseQuickAdapter<FilterOrder, BaseViewHolder>(R.layout.item_mode_set) {
    private var settingChanged: (() -> Unit)? = null
    private var childListener: OnItemChildClickListener? = null

    fun setOnSettingChangedListener(listener: () -> Unit) {
        settingChanged = listener
    }

    fun setItemChildClickListener(listener: OnItemChildClickListener) {
        childListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: FilterOrder) {
        holder.setText(R.id.mode_title, item.orderTypeShow)
        holder.getView<SwitchMaterial>(R.id.mode_switch).apply {
            // Cleared before isChecked is set: a recycled switch still holds the listener of the
            // item it showed before, which would otherwise write this row's state into that item
            // and call settingChanged.
            setOnCheckedChangeListener(null)
            // A null enable shows as off.
            isChecked = item.enable == true
            setOnCheckedChangeListener { _, checked ->
                item.enable = checked
                settingChanged?.invoke()
            }
        }
        val children = ChildAdapter().apply {
            addChildClickViewIds(R.id.way_layout, R.id.trip_img)
            // The listener receives the nested adapter and the position within that mode's
            // children, not the outer row.
            setOnItemChildClickListener { adapter, view, position -> childListener?.onItemChildClick(adapter, view, position) }
            setNewInstance(item.childrenOrders)
        }
        holder.getView<RecyclerView>(R.id.child_recycler).adapter = children
    }

    class ChildAdapter : BaseQuickAdapter<ChildrenOrder, BaseViewHolder>(R.layout.item_mode_set_child) {
        override fun convert(holder: BaseViewHolder, item: ChildrenOrder) {
            holder.setText(R.id.child_title, item.orderTypeShow)
            // Only an explicit false dims the row; null counts as enabled.
            holder.itemView.alpha = if (item.filterEnable == false) 0.4f else 1f
        }
    }
}

/** The periods of the day: start and end, "添加" on the first row, "删除" on the others. */
class PeriodAdapter : BaseQuickAdapter<Period, BaseViewHolder>(R.layout.item_driver_time_period) {
    init {
        addChildClickViewIds(R.id.start_layout, R.id.end_layout, R.id.operate_tv)
    }

    override fun convert(holder: BaseViewHolder, item: Period) {
        holder.setText(R.id.start_tv, item.periodStart)
        holder.setText(R.id.end_tv, item.periodEnd)
        // The label follows the position at bind time: the first row adds and every other row
        // deletes.
        holder.setText(R.id.operate_tv, if (holder.bindingAdapterPosition == 0) "添加" else "删除")
    }
}

/** The regions, ticked when chosen. */
class RegionAdapter : BaseQuickAdapter<RegionsRes, BaseViewHolder>(R.layout.item_region) {
    override fun convert(holder: BaseViewHolder, item: RegionsRes) {
        holder.getView<CheckedTextView>(R.id.region_name).apply {
            text = item.fenceName
            isChecked = item.chosenFlag == 1
        }
    }

    /**
     * Keeps list order: chosenFlag values 1, 0, 1 on fences 5, 6, 7 give [5, 7]; any flag other
     * than 1 counts as not chosen.
     */
    fun getChosenRegions(): List<Long> = data.filter { it.chosenFlag == 1 }.map { it.fenceId }
}
