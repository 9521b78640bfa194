// Stand-in for XPopup (com.lxj.xpopup, popups; not served by Maven Central): the builder, with the
// members the app calls (the image viewer, and the chat's long-press bubble: a popup attached to a
// view shows in a PopupWindow next to it).
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import java.util.List;

/**
 * Only the anchor view, vertical offset and destroy-on-dismiss flag are read; asCustom passes the
 * anchor and offset to the popup.
 */
public class XPopup {
    private XPopup() {}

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

        public Builder isDestroyOnDismiss(boolean destroyOnDismiss) {
            this.destroyOnDismiss = destroyOnDismiss;
            return this;
        }

        /** A full-screen viewer of urls that opens at currentPosition. */
        public ImageViewerPopupView asImageViewer(ImageView srcView, int currentPosition, List<Object> urls,
                boolean isInfinite, boolean isShowPlaceHolder, int placeholderColor, int placeholderStroke,
                int placeholderRadius, boolean isShowSaveBtn, int bgColor, OnSrcViewUpdateListener srcViewUpdateListener,
                XPopupImageLoader imageLoader, OnImageViewerLongPressListener longPressListener) {
            // Only the urls, position, background colour, loader and destroy flag reach the
            // viewer; the source view, infinite, placeholder, save-button and listener arguments
            // are ignored, while XPopup uses them.
            ImageViewerPopupView popup = new ImageViewerPopupView(context);
            popup.setImageUrls(urls);
            popup.setCurrentPosition(currentPosition);
            popup.setBgColor(bgColor);
            popup.setXPopupImageLoader(imageLoader);
            popup.setDestroyOnDismiss(destroyOnDismiss);
            return popup;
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
