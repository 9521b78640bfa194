// Stand-in for XPopup's XPopupImageLoader (com.lxj.xpopup): how the image viewer loads an image.
package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);
}
