/*
 * Hosts a WebViewFragment in fl_web_container and hands it the activity's intent extras as its
 * arguments. Back presses go to the fragment's goBack first and fall through to normal back
 * handling only when the page history has nothing left.
 */
package com.torsavio.module.business.webview

import com.alibaba.android.arouter.facade.annotation.Route
import com.torsavio.module.basecommon.base.BaseKoinActivity
import com.torsavio.module.business.R

/**
 * The app's web page screen (route /app/webview): r_url is the page, r_title the title bar's text
 * (no bar when absent), r_page_from_type where it was opened from. Back goes back in the page's
 * history first.
 */
@Route(path = "/app/webview")
class WebViewActivity : BaseKoinActivity() {

    override fun getLayoutId(): Int = R.layout.activity_webview

    override fun getBarTitle(): String? = intent.getStringExtra("r_title")

    override fun initView() {
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only on the first creation. commitNow attaches it at once, so onBackPressed can
        // find it immediately.
        if (supportFragmentManager.findFragmentById(R.id.fl_web_container) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_web_container, WebViewFragment.newInstance(intent.extras))
                .commitNow()
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        val page = supportFragmentManager.findFragmentById(R.id.fl_web_container) as? BaseWebViewFragment
        // goBack returns true only when it used the press. A missing fragment or a false result
        // closes the screen.
        if (page?.goBack() != true) super.onBackPressed()
    }
}
