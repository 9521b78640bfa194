/*
 * Ties a presenter to a full-screen activity for the activity's whole life. onCreate builds the
 * presenter by reflection and attaches the activity as both its view and its second argument. It
 * does this before super.onCreate runs, so hooks called from the base class already see the
 * presenter. onDestroy detaches it before the base teardown.
 */
package com.bralevex.library.baselibrary.base.mvp

import android.os.Bundle
import com.bralevex.arch.mvp.BasePresenter
import com.bralevex.arch.mvp.CreatePresenter
import com.bralevex.arch.mvp.MvpView
import com.bralevex.library.baselibrary.base.BaseFullScreenActivity

/**
 * A full-screen base that creates the presenter named by @CreatePresenter before the screen's
 * hooks run, attaches itself as its view, and detaches it on destroy.
 */
abstract class MvpBaseFullScreenActivity<V : MvpView, P : BasePresenter<V>> : BaseFullScreenActivity() {
    var presenter: P? = null
        private set

    /** true: the screen's content runs under the status bar (the screen sets that up itself). */
    open fun openFullScreenView(): Boolean = false

    /**
     * The gradient status bar is on exactly when the subclass asks for full-screen content.
     */
    override fun isGradientStatusBar(): Boolean = openFullScreenView()

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Without the annotation, presenter stays null. With it, the presenter class needs a
        // no-argument constructor, or getDeclaredConstructor fails and onCreate throws.
        presenter = javaClass.getAnnotation(CreatePresenter::class.java)?.let {
            (it.presenter.java.getDeclaredConstructor().newInstance() as P).apply { attach(this@MvpBaseFullScreenActivity as V, this@MvpBaseFullScreenActivity) }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Detaching comes before super.onDestroy, so the presenter lets go of the view while the
        // activity is still intact.
        presenter?.detach()
        super.onDestroy()
    }
}
