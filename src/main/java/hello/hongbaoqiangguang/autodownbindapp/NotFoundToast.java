package hello.hongbaoqiangguang.autodownbindapp;

import android.content.Context;
import android.widget.Toast;

/**
 * A Runnable so the toast can be posted to a thread with a Looper, such as the main thread.
 */
final class NotFoundToast implements Runnable {

    final Context context;

    NotFoundToast(final Context context) {

        this.context = context;

    }

    @Override
    public void run() {

        Toast.makeText(context, " 找不到要安装的程序 ", Toast.LENGTH_LONG).show();

    }

}
