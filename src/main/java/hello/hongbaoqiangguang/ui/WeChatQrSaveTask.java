package hello.hongbaoqiangguang.ui;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Saves the WeChat pay QR code to the album, as QqZoneSaveTask does.
 */
class WeChatQrSaveTask extends QqZoneSaveTask {

    WeChatQrSaveTask(Context context, String codeName, Bitmap bitmap) {
        super(context, codeName, bitmap);
    }
}
