package hello.hongbaoqiangguang.util;

import android.content.Context;

import hello.hongbaoqiangguang.lockpackage.util.PrefsHelper;

/**
 * The main app's name for PrefsHelper: the same preferences and members.
 */
public class SpHelper extends PrefsHelper {

    private static final SpHelper instance = new SpHelper();

    public static SpHelper getInstance(Context context) {
        PrefsHelper.getInstance(context);
        return instance;
    }
}
