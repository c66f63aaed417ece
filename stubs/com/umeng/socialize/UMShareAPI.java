// Stand-in for the Umeng social share SDK (an outside service): shares go through the system share sheet.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** The system share sheet needs no platform app, so every platform counts as present. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    /**
     * Empty; Umeng's hands platform app results back to its listeners.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
