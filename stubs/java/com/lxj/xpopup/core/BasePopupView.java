// Stand-in for XPopup's BasePopupView (com.lxj.xpopup, not served by Maven Central): a view whose
// content the subclass builds in onCreate, shown in a full-screen dialog, or, once attached to a
// view, in a PopupWindow below that view.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Shows itself either in a PopupWindow dropped below the attached view, with onCreate run once, or
 * in a full-screen Dialog built on first show and built again, with onCreate, after a dismiss when
 * destroyOnDismiss is set.
 */
public abstract class BasePopupView extends FrameLayout {
    private Dialog dialog;
    protected boolean destroyOnDismiss;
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

    public void setDestroyOnDismiss(boolean destroyOnDismiss) {
        this.destroyOnDismiss = destroyOnDismiss;
    }

    public BasePopupView show() {
        if (atView != null) {
            if (!created) {
                created = true;
                onCreate();
            }
            window = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.showAsDropDown(atView, 0, offsetY);
            return this;
        }
        if (dialog == null) {
            onCreate();
            dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setOnDismissListener(d -> {
                if (destroyOnDismiss) dialog = null;
            });
        }
        dialog.show();
        return this;
    }

    public boolean isShow() {
        return (dialog != null && dialog.isShowing()) || (window != null && window.isShowing());
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
        if (window != null) window.dismiss();
    }
}
