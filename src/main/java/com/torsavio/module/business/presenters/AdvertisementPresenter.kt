package com.torsavio.module.business.presenters

import com.bralevex.arch.mvp.BasePresenter
import com.bralevex.arch.mvp.MvpView
import com.bralevex.library.aop.anno.MethodCost
import com.bralevex.library.aop.anno.Record
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.baselibrary.http.LxHttpUtil
import com.bumptech.glide.Glide
import com.torsavio.module.basecommon.LxApi
import androidx.lifecycle.LifecycleOwner

/** The advert screen's presenter. */
class AdvertisementPresenter : BasePresenter<MvpView>() {

    /**
     * Fetches the start adverts (type [TYPE_START]) and puts their pictures in Glide's cache, so that
     * the next advert screen shows its picture without waiting for the network.
     */
    @Record("advertisement_load")
    @MethodCost
    fun loadData(api: LxApi) {
        LxHttpUtil.exec(api.getAds(TYPE_START), mvpView as? LifecycleOwner, success = { data ->
            data?.ads?.mapNotNull { it.pictureUrl }?.forEach {
                Glide.with(BaseApplication.appContext).load(it).preload()
            }
        }, error = {}, failure = {})
    }

    companion object {
        const val TYPE_START = 1
    }
}
