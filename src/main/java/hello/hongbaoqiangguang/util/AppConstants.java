package hello.hongbaoqiangguang.util;

import android.os.Environment;

public class AppConstants {

    public static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/hongbaoqiangguang/download/";
}
