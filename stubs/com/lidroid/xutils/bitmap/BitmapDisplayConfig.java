// Stand-in replacement for xUtils 2's BitmapDisplayConfig: display options handed on to
// universal-image-loader.
package com.lidroid.xutils.bitmap;

import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class BitmapDisplayConfig {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);

    public void setLoadingDrawable(Drawable drawable) {
        builder.showImageOnLoading(drawable);
    }

    public void setLoadFailedDrawable(Drawable drawable) {
        builder.showImageOnFail(drawable).showImageForEmptyUri(drawable);
    }

    public DisplayImageOptions toOptions() {
        return builder.build();
    }
}
