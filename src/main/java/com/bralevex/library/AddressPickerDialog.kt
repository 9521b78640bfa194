/*
 * onCreate builds the bottom window, buttons and one NumberPicker per level from the builder, then
 * fills them with fill(0). A change on wheel i refills every wheel below it through fill(i + 1).
 * regionsAt walks Initializer.regions down by the values of the wheels above a level, and confirm
 * reads each wheel through that same walk. The select listener runs on confirm, and the dismiss
 * callback runs on every dismiss.
 */
package com.bralevex.library

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.bralevex.library.covid.view.regionPicker.Initializer
import com.bralevex.library.covid.view.regionPicker.Region

/**
 * A bottom dialog that picks a place from the region tree (Initializer), one wheel per level
 * (province, city, district, street; [level] of them). Confirm hands the chosen names to the
 * select listener (levels not shown as "") and closes.
 */
class AddressPickerDialog private constructor(activity: Activity, private val builder: AddressPickerDialogBuilder) :
    Dialog(activity) {

    /**
     * Both listeners may stay null; confirm and dismiss then just close.
     */
    private var selectListener: ((String, String, String, String) -> Unit)? = null
    private var dismissCallback: (() -> Unit)? = null
    private val wheels = ArrayList<NumberPicker>()

    fun setSelectListener(listener: (province: String, city: String, area: String, house: String) -> Unit) {
        selectListener = listener
    }

    fun setDismissCallback(callback: () -> Unit) {
        dismissCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_region_picker)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            builder.background?.let { setBackgroundDrawableResource(it) }
        }
        findViewById<TextView>(R.id.region_cancel).apply {
            text = builder.cancelText
            setOnClickListener { dismiss() }
        }
        findViewById<TextView>(R.id.region_confirm).apply {
            text = builder.confirmText
            setOnClickListener { confirm() }
        }
        findViewById<TextView>(R.id.region_title).text = builder.title
        val container = findViewById<LinearLayout>(R.id.region_wheels)
        // The wheel count is clamped to 1..4: a builder level of 0 still gives one wheel, and 6
        // gives four, matching the four names confirm hands on.
        repeat(builder.level.coerceIn(1, 4)) { index ->
            val wheel = NumberPicker(context).apply {
                descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
                // The captured index limits the refill to the wheels below this one: a change on
                // wheel 1 (city) refills wheels 2 and 3 and keeps the province.
                setOnValueChangedListener { _, _, _ -> fill(index + 1) }
            }
            wheels.add(wheel)
            container.addView(wheel, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        // Runs after either button, so on confirm the dismiss callback follows the select
        // listener.
        setOnDismissListener { dismissCallback?.invoke() }
        // Runs only after every wheel is added, because regionsAt reads the values of the wheels
        // above each level.
        fill(0)
    }

    /** Regions offered at a level, under what the wheels above it show. */
    private fun regionsAt(level: Int): List<Region> {
        var list = Initializer.regions
        // An index with no region, such as a blank placeholder at value 0, gives an empty list, so
        // every level below an empty one is empty too.
        for (i in 0 until level) list = list.getOrNull(wheels[i].value)?.children ?: emptyList()
        return list
    }

    /** Refills the wheels from [from] down, each at its first entry. */
    private fun fill(from: Int) {
        for (i in from until wheels.size) {
            // An empty level still gets one blank entry, so maxValue becomes 0 and never falls
            // below minValue.
            val names = regionsAt(i).map { it.name }.ifEmpty { listOf("") }
            wheels[i].apply {
                // Cleared before the range changes, so an old array never pairs with a new range,
                // for example a 2-name array while maxValue grows to 4.
                displayedValues = null
                minValue = 0
                maxValue = names.size - 1
                displayedValues = names.toTypedArray()
                // Starting at 0 means a changed parent always shows its children from their first
                // region.
                value = 0
            }
        }
    }

    private fun confirm() {
        // Always four names: wheels beyond the level give "", and so does a blank placeholder,
        // since regionsAt finds no region at its index. With level 2, province and city are filled
        // and area and house are "".
        val names = (0 until 4).map { level -> wheels.getOrNull(level)?.let { regionsAt(level).getOrNull(it.value)?.name } ?: "" }
        selectListener?.invoke(names[0], names[1], names[2], names[3])
        // Dismissing here also fires the dismiss callback set up in onCreate.
        dismiss()
    }

    /**
     * Collects the settings onCreate reads. Each setter returns the builder so calls chain, and
     * build makes a dialog bound to it without showing it.
     */
    class AddressPickerDialogBuilder(private val activity: Activity) {
        /**
         * Three wheels by default: province, city, district.
         */
        internal var level = 3
        @DrawableRes
        internal var background: Int? = null
        internal var cancelText = "取消"
        internal var confirmText = "确定"
        internal var title = ""

        fun setLevel(level: Int) = apply { this.level = level }

        fun setBackground(@DrawableRes background: Int) = apply { this.background = background }

        fun setTexts(cancel: String, confirm: String, title: String) = apply {
            cancelText = cancel
            confirmText = confirm
            this.title = title
        }

        fun build(): AddressPickerDialog = AddressPickerDialog(activity, this)
    }
}
