/*
 * Starts installation of a downloaded apk. A missing file produces a NotFoundToast on the main
 * thread; otherwise ApkManager's install intent is started from the caller's context.
 */
package hello.hongbaoqiangguang.autodownbindapp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import hello.hongbaoqiangguang.lockpackage.util.ApkManager;

import java.io.File;

public class ApkInstaller
{
    /**
     * Opens the system installer on the apk at path; may be called from any thread.
     */
    public static void install(final Context context, final String path)
    {
        File apk = new File(path);
        if (!apk.exists())
        {
            // Posted to the main looper because install may be running off the UI thread.
            new Handler(Looper.getMainLooper()).post(new NotFoundToast(context));
            return;
        }
        context.startActivity(ApkManager.buildInstallIntent(apk));
    }
}
