package com.bralevex.library.baselibrary.base.mvp

import android.os.Bundle
import com.bralevex.arch.mvp.BasePresenter
import com.bralevex.arch.mvp.CreatePresenter
import com.bralevex.arch.mvp.MvpView
import com.bralevex.library.baselibrary.base.BaseFullScreenActivity

/**
 * A base screen with an MVP presenter: the one that @CreatePresenter names, attached before the
 * screen's hooks run and detached when it is destroyed.
 */
abstract class MvpBaseFullScreenActivity<V : MvpView, P : BasePresenter<V>> : BaseFullScreenActivity() {
    var presenter: P? = null
        private set

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        val annotation = javaClass.getAnnotation(CreatePresenter::class.java)
            ?: throw IllegalStateException("${javaClass.name} names no presenter with @CreatePresenter")
        presenter = (annotation.presenter.java.getDeclaredConstructor().newInstance() as P)
            .also { it.attachView(this as V, this) }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        presenter?.detachView()
        super.onDestroy()
    }
}
