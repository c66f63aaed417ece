// Stand-in replacement for xUtils 2's BitmapDisplayConfig: display options handed on to
// universal-image-loader (memory and disk cache on).
package com.lidroid.xutils.bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class BitmapDisplayConfig {
    /**
     * The options are fixed here, whereas xUtils 2's config has setters for loading and failure
     * images.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

    public DisplayImageOptions toOptions() {
        return options;
    }
}
