package com.bralevex.library.baselibrary.base.mvp

import android.content.Intent
import android.os.Bundle
import com.bralevex.arch.mvp.BasePresenter
import com.bralevex.arch.mvp.CreatePresenter
import com.bralevex.arch.mvp.MvpView
import com.bralevex.library.baselibrary.base.BaseFullScreenActivity

/**
 * An MVP screen: creates the presenter that [CreatePresenter] names, attaches this screen to it and
 * reads the intent ([dealIntent]) before the base lays out the screen; detaches it when destroyed.
 */
abstract class MvpBaseFullScreenActivity<V : MvpView, P : BasePresenter<V>> : BaseFullScreenActivity() {

    var presenter: P? = null
        private set

    /** Reads the launching intent; runs before initView. */
    open fun dealIntent(intent: Intent) {}

    /** true: the layout draws under a transparent status bar. */
    open fun openFullScreenView(): Boolean = false

    override fun isGradientStatusBar(): Boolean = openFullScreenView()

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = javaClass.getAnnotation(CreatePresenter::class.java)?.presenter?.java
            ?.getDeclaredConstructor()?.newInstance() as P?
        presenter?.attachView(this as V)
        dealIntent(intent)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        presenter?.detachView()
        super.onDestroy()
    }
}
