// Stand-in for the WeChat open SDK (an outside sign-in/share service): no WeChat is reached, so registering fails.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // All arguments are ignored, where WeChat's factory binds the handle to appId.
        return id -> false;
    }
}
