package com.dorrenor.module.personmodule.presenter

import com.bralevex.arch.mvp.MvpView

/** The heat map screen, as its presenter sees it. */
interface HeatOverlayView : MvpView
