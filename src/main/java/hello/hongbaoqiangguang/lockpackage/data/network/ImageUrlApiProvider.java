/*
 * Builds a fresh ImageUrlApiImpl for the given Context on every call; unlike the other providers
 * here, it keeps no shared instance.
 */
package hello.hongbaoqiangguang.lockpackage.data.network;

import android.content.Context;

import hello.hongbaoqiangguang.lockpackage.data.ImageUrlApi;
import hello.hongbaoqiangguang.lockpackage.data.impl.ImageUrlApiImpl;

public class ImageUrlApiProvider {
    public static ImageUrlApi createImageUrlApi(Context context){
        return new ImageUrlApiImpl(context);
    }
}
