/*
 * Binds the order map's controls to one Listener and sets which of them show. bindOrder stores the
 * status and calls refresh, which sets the light state. showNavigating then swaps the
 * start-navigation bar for the in-navigation call button, and refresh swaps them back. Every
 * method looks its views up in root on each call, so each id must exist in that layout or the call
 * throws.
 */
package com.dorrenor.ordermodule.presenter.operate

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.TextView
import com.dorrenor.ordermodule.R
import com.torsavio.module.basecommon.response.order.OrderDetail

/**
 * The order map's buttons and texts: clicks and toggles go to the listener; it shows the route
 * hint and switches between the light state, full navigation and the route overview.
 */
class ViewStateControl(private val mCtx: Context, private val root: View) {

    interface Listener {
        fun onClick(view: View)

        /** toggle: the state the button switched to, 1 (main road / bridge up) or 2 (side road / under the bridge). */
        fun onToggle(buttonView: View, toggle: Int)
    }

    /**
     * Null until bindOrder; refresh then hides the start bar, since null is neither 1 nor 3.
     */
    private var orderStatus: Int? = null

    fun setListener(listener: Listener) {
        // These six clicks go straight to the listener with the clicked view; calling setListener
        // again replaces the handlers.
        intArrayOf(R.id.iv_call, R.id.iv_call_fll_nav, R.id.tv_menu, R.id.gps_point, R.id.toggle_traffic, R.id.rl_start_nav)
            .forEach { root.findViewById<View>(it).setOnClickListener(listener::onClick) }
        intArrayOf(R.id.toggle_road_type, R.id.toggle_bridge).forEach {
            // Each tap flips the selected state before reporting it: selected gives 2 and
            // unselected gives 1, so the first tap on an unselected toggle reports 2.
            root.findViewById<View>(it).setOnClickListener { v ->
                v.isSelected = !v.isSelected
                listener.onToggle(v, if (v.isSelected) 2 else 1)
            }
        }
    }

    /** Navigation is offered on the way to the pickup point (1) and to the destination (3). */
    fun bindOrder(detail: OrderDetail) {
        orderStatus = detail.orderStatus
        refresh()
    }

    fun showNavigating() {
        root.findViewById<View>(R.id.rl_start_nav).visibility = View.GONE
        root.findViewById<View>(R.id.iv_call_fll_nav).visibility = View.VISIBLE
    }

    /** Back to the light state of the order's stage. */
    fun refresh() {
        root.findViewById<View>(R.id.iv_call_fll_nav).visibility = View.GONE
        // Example: status 2 hides the start bar, and status 3 shows it.
        root.findViewById<View>(R.id.rl_start_nav).visibility =
            if (orderStatus == 1 || orderStatus == 3) View.VISIBLE else View.GONE
    }

    /** The re-centre button shows while the map is away from the route's overview. */
    fun setOverview(isOverall: Boolean) {
        root.findViewById<View>(R.id.gps_point).visibility = if (isOverall) View.GONE else View.VISIBLE
    }

    fun showRouteHint(hint: String) {
        root.findViewById<TextView>(R.id.tv_route_hint).run {
            // The hint is parsed as HTML, so tags in it style the text.
            text = Html.fromHtml(hint, Html.FROM_HTML_MODE_LEGACY)
            // An empty hint hides the view instead of leaving a blank bar.
            visibility = if (hint.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
