/*
 * Resets a label's typeface and text colour in place, and ignores a null view.
 */
package com.torsavio.module.basecommon.extens

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView

/** The plain look of a selectable label: regular weight, dark text. */
fun TextView?.applyDefaultStyle() {
    this ?: return
    typeface = Typeface.DEFAULT
    setTextColor(Color.parseColor("#222222"))
}
