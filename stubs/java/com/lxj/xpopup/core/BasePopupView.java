// Stands in for XPopup's BasePopupView (com.lxj.xpopup, not served by Maven Central): a view whose
// content the subclass builds in onCreate, shown in a PopupWindow below the view it is attached to.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupView extends FrameLayout {
    private View atView;
    private int offsetY;
    private PopupWindow window;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    public void attach(View atView, int offsetY) {
        this.atView = atView;
        this.offsetY = offsetY;
    }

    protected void onCreate() {}

    public BasePopupView show() {
        if (!created) {
            created = true;
            onCreate();
        }
        window = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        if (atView != null) window.showAsDropDown(atView, 0, offsetY);
        return this;
    }

    public boolean isShow() {
        return window != null && window.isShowing();
    }

    public void dismiss() {
        if (window != null) window.dismiss();
    }
}
