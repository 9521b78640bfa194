/*
 * ARouter calls inject with the AccidentEditAct being opened, and it fills orderData from that
 * activity's intent; a target of any other type throws ClassCastException.
 */
package com.dorrenor.ordermodule.accident

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * Reads the Parcelable EXTRA_ORDER_DATA extra into orderData (what ARouter's processor generates
 * for the @Autowired field).
 */
class `AccidentEditAct$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as AccidentEditAct
        // A missing extra sets null.
        substitute.orderData = substitute.intent.getParcelableExtra("EXTRA_ORDER_DATA")
    }
}
