/*
 * Fills OrderDetailActivity.orderNo from the ORDER_NO_EXTRA string extra on the target's intent,
 * after looking up the router's serialization service; a target of any other type makes the cast
 * throw.
 */
package com.dorrenor.ordermodule

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.bralevex.library.AppRouter

class `OrderDetailActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = AppRouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as OrderDetailActivity
        substitute.orderNo = substitute.intent.getStringExtra("ORDER_NO_EXTRA")
    }
}
