/*
 * Lets the driver confirm pickup by typing the last four digits of the passenger's phone. A caller
 * opens the screen with start(), which packs the belong time, passenger name and order number into
 * extras and starts it for a result. initView shows the name and time, and the button runs verify.
 * verify checks the digits locally and sends the order number and digits through pickUpPassenger.
 * Success returns RESULT_OK and closes the screen; either failure shows the returned message and
 * keeps the screen open.
 */
package com.dorrenor.ordermodule

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.bralevex.library.baselibrary.http.LxHttpUtil
import com.dorrenor.widget.toast.ToastUtils
import com.torsavio.module.basecommon.base.BaseKoinActivity

/**
 * Picking the passenger up: the driver enters the last four digits of the passenger's phone; the
 * backend checks them and moves the order on. The result goes back to the operation screen.
 */
class VerifyPassengerPhoneActivity : BaseKoinActivity() {

    override fun getLayoutId(): Int = R.layout.activity_verify_passenger_phone

    override fun getBarTitle(): String = getString(R.string.str_verify_passenger_phone)

    override fun initView() {
        // A missing extra gives null, which leaves the label empty.
        findViewById<TextView>(R.id.tv_passenger_name).text = intent.getStringExtra(EXTRA_NAME)
        findViewById<TextView>(R.id.tv_belong_time).text = intent.getStringExtra(EXTRA_BELONG_TIME)
    }

    override fun registerListener() {
        findViewById<TextView>(R.id.btn_verify).setOnClickListener { verify() }
    }

    private fun verify() {
        // Trimmed, so spaces around the digits don't fail the check below.
        val tail = findViewById<EditText>(R.id.et_phone_tail).text.toString().trim()
        // Four digits, as the phone tail is.
        if (!tail.matches(Regex("\\d{4}"))) {
            ToastUtils.show(getString(R.string.str_input_phone_tail))
            return
        }
        // A missing order number is sent as an empty string instead of null.
        val orderNo = intent.getStringExtra(EXTRA_ORDER_NO).orEmpty()
        LxHttpUtil.exec(lxApi.pickUpPassenger(orderNo, tail), this, true,
            {
                // RESULT_OK tells the caller's onActivityResult that the pickup went through.
                setResult(Activity.RESULT_OK)
                finish()
            },
            { ToastUtils.show(it.msg) },
            { ToastUtils.show(it.msg) })
    }

    companion object {
        /**
         * A request code for callers to pass to start and match when the result comes back.
         */
        const val REQUEST_CODE = 101
        private const val EXTRA_BELONG_TIME = "belong_time"
        private const val EXTRA_NAME = "passenger_name"
        private const val EXTRA_ORDER_NO = "order_no"

        /**
         * startActivityForResult is deprecated in newer SDKs, so its warning is suppressed here.
         */
        @Suppress("DEPRECATION")
        fun start(activity: Activity, belongTime: String?, name: String?, orderNo: String?, requestCode: Int) {
            val intent = Intent(activity, VerifyPassengerPhoneActivity::class.java)
                .putExtra(EXTRA_BELONG_TIME, belongTime)
                .putExtra(EXTRA_NAME, name)
                .putExtra(EXTRA_ORDER_NO, orderNo)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
