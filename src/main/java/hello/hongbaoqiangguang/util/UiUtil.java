package hello.hongbaoqiangguang.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import hello.hongbaoqiangguang.BuildInfo;

public class UiUtil {

    private static final String TAG = "hongbao";

    public static void printLog(Object message) {
        if (BuildInfo.DEBUG) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void hideKeyboard(View view, Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
