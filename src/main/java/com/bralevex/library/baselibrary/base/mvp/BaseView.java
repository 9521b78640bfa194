package com.bralevex.library.baselibrary.base.mvp;

/** The view side of the base library's MVP contract (IPresenter). */
public interface BaseView {
}
