// Stand-in for Matisse's ImageEngine (com.zhihu.matisse): how the picker draws its thumbnails.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Matisse's engine also loads full images and GIFs, while this stub draws thumbnails only.
 */
public interface ImageEngine {
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);
}
