// Stands in for the Tencent navigation SDK's NavigatorViewStub (com.tencent.navix, not served): the
// place in a layout where the navigator's map view goes; a plain FrameLayout here.
package com.tencent.navix.api.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NavigatorViewStub extends FrameLayout {
    public NavigatorViewStub(Context context) {
        super(context);
    }

    public NavigatorViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
