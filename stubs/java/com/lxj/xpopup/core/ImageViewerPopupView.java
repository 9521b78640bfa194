// Stand-in for XPopup's ImageViewerPopupView (com.lxj.xpopup): shows one image of a list at a time,
// with its place ("2/3"); a tap on the image shows the next one, the back key closes.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import java.util.ArrayList;
import java.util.List;

/**
 * onCreate builds an image and an "n/total" label; a tap advances position modulo the list size,
 * and bind asks the loader for the current url.
 */
public class ImageViewerPopupView extends BasePopupView {
    private final List<Object> urls = new ArrayList<>();
    private int position;
    private int bgColor = Color.BLACK;
    private XPopupImageLoader imageLoader;
    private ImageView image;
    private TextView indicator;

    public ImageViewerPopupView(Context context) {
        super(context);
    }

    public ImageViewerPopupView setImageUrls(List<Object> urls) {
        this.urls.clear();
        this.urls.addAll(urls);
        return this;
    }

    public ImageViewerPopupView setCurrentPosition(int position) {
        this.position = position;
        return this;
    }

    public ImageViewerPopupView setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public ImageViewerPopupView setXPopupImageLoader(XPopupImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    @Override
    protected void onCreate() {
        setBackgroundColor(bgColor);
        image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> {
            if (urls.size() > 1) {
                position = (position + 1) % urls.size();
                bind();
            }
        });
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(getContext());
        indicator.setTextColor(Color.WHITE);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        bind();
    }

    private void bind() {
        if (urls.isEmpty()) return;
        indicator.setText((position + 1) + "/" + urls.size());
        if (imageLoader != null) imageLoader.loadImage(position, urls.get(position), image);
    }

    public int getCurrentPosition() {
        return position;
    }
}
