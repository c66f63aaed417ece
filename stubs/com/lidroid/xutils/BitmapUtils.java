// Stand-in replacement for xUtils 2's BitmapUtils: shows and forgets images through
// universal-image-loader (initialised by the app).
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class BitmapUtils {

    /**
     * The context is ignored because images go through the app's shared ImageLoader, whereas
     * xUtils 2 builds its own caches from the context.
     */
    public BitmapUtils(Context context) {
    }

    public void display(ImageView view, String url) {
        ImageLoader.getInstance().displayImage(url.startsWith("/") ? "file://" + url : url, view);
    }

    public void display(ImageView view, String url, BitmapDisplayConfig config) {
        ImageLoader.getInstance().displayImage(url, view, config.toOptions());
    }

    public void clearCache(String url) {
        clearMemoryCache(url);
        clearDiskCache(url);
    }

    public void clearDiskCache(String url) {
        if (url == null) return;
        DiskCacheUtils.removeFromCache(url, ImageLoader.getInstance().getDiskCache());
    }

    public void clearMemoryCache(String url) {
        if (url == null) return;
        MemoryCacheUtils.removeFromCache(url, ImageLoader.getInstance().getMemoryCache());
    }
}
