// Stand-in for XPopup's SmartGlideImageLoader (com.lxj.xpopup): loads viewer images with Glide,
// showing errImg when one fails.
package com.lxj.xpopup.util;

import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class SmartGlideImageLoader implements XPopupImageLoader {
    private final boolean highQuality;
    private final int errImg;

    public SmartGlideImageLoader(boolean highQuality, int errImg) {
        this.highQuality = highQuality;
        this.errImg = errImg;
    }

    @Override
    public void loadImage(int position, Object uri, ImageView imageView) {
        RequestOptions options = new RequestOptions().error(errImg).placeholder(errImg);
        if (highQuality) options = options.dontTransform();
        imageView.setContentDescription(String.valueOf(uri));
        Glide.with(imageView).load(uri).apply(options).into(imageView);
    }
}
