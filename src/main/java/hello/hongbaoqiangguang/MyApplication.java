/*
 * Runs before any other component of the process. It publishes itself through two static context
 * fields and initialises the ImageLoader singleton, so both are ready only after onCreate returns.
 */
package hello.hongbaoqiangguang;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The manifest's application class: keeps the application context for the classes that have none
 * of their own, and sets up the image loader that the screens use from the start.
 */
public class MyApplication extends Application {

    /**
     * Both fields hold the same Application instance and are null until onCreate runs.
     */
    public static Context context;
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        appContext = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
