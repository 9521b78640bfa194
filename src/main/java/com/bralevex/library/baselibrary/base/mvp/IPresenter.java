/*
 * Presenter contract over a BaseView subtype: attachView receives a non-null view, and detachView
 * takes no argument.
 */
package com.bralevex.library.baselibrary.base.mvp;

import org.jetbrains.annotations.NotNull;

public interface IPresenter<T extends BaseView> {

    void attachView(@NotNull T view);

    void detachView();
}
