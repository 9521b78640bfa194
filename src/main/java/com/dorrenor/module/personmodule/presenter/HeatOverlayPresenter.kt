/*
 * Presenter for HeatOverlayView that adds no behavior beyond BasePresenter.
 */
package com.dorrenor.module.personmodule.presenter

import com.bralevex.arch.mvp.BasePresenter

class HeatOverlayPresenter : BasePresenter<HeatOverlayView>() {
}
