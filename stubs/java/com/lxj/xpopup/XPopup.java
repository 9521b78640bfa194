// Stands in for XPopup (com.lxj.xpopup, not served by Maven Central): the builder members that the
// chat's long-press bubble calls. A popup shows in a PopupWindow next to the view it is attached to.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    public static class Builder {
        private final Context context;
        private View atView;
        private int offsetY;
        private boolean shadowBg = true;
        private boolean destroyOnDismiss;
        private boolean viewMode;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder isDestroyOnDismiss(boolean value) {
            destroyOnDismiss = value;
            return this;
        }

        public Builder isViewMode(boolean value) {
            viewMode = value;
            return this;
        }

        public Builder atView(View view) {
            atView = view;
            return this;
        }

        public Builder hasShadowBg(boolean value) {
            shadowBg = value;
            return this;
        }

        public Builder offsetY(int value) {
            offsetY = value;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.attach(atView, offsetY);
            return popup;
        }
    }
}
