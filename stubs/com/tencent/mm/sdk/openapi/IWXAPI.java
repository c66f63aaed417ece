// Stand-in for the WeChat open SDK (an outside sign-in/share service): the API handle.
package com.tencent.mm.sdk.openapi;

/**
 * Only registerApp; WeChat's IWXAPI also sends requests and handles intents.
 */
public interface IWXAPI {
    boolean registerApp(String appId);
}
