// Stands in for XPopup's BubbleAttachPopupView (com.lxj.xpopup, not served by Maven Central): the
// bubble's colour and arrow setters, kept and applied as the bubble's background colour.
package com.lxj.xpopup.core;

import android.content.Context;

/**
 * Keeps the arrow sizes without drawing any arrow; only the colour takes effect, as a plain
 * rectangular background.
 */
public abstract class BubbleAttachPopupView extends BasePopupView {
    protected int bubbleBgColor;
    protected int arrowWidth;
    protected int arrowHeight;
    protected int arrowRadius;

    public BubbleAttachPopupView(Context context) {
        super(context);
    }

    public BubbleAttachPopupView setBubbleBgColor(int color) {
        bubbleBgColor = color;
        setBackgroundColor(color);
        return this;
    }

    public BubbleAttachPopupView setArrowWidth(int width) {
        arrowWidth = width;
        return this;
    }

    public BubbleAttachPopupView setArrowHeight(int height) {
        arrowHeight = height;
        return this;
    }

    public BubbleAttachPopupView setArrowRadius(int radius) {
        arrowRadius = radius;
        return this;
    }
}
