package hello.hongbaoqiangguang.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves an image to the phone's pictures as name.png and has the media scanner add it to the album.
 */
class QqZoneSaveTask implements Runnable {
    final Context context;
    final String imageName;
    final Bitmap bitmap;

    QqZoneSaveTask(Context context, String imageName, Bitmap bitmap) {
        this.context = context;
        this.imageName = imageName;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, imageName + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
