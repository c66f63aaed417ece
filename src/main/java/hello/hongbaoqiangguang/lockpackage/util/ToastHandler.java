/*
 * Handler bound to the main looper that shows a long toast for each message, so toasts can be
 * requested from any thread. The sender must put a Context in obj and the text in the data bundle
 * under the key "msg".
 */
package hello.hongbaoqiangguang.lockpackage.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class ToastHandler extends Handler
{
    private static ToastHandler sInstance;

    private Context context;


    private ToastHandler(Context context)
    {
        super(context.getMainLooper());
        this.context = context;
    }

    /**
     * Keeps the first context passed in, whose main looper the handler is bound to; handleMessage
     * uses the context carried in each message.
     */
    public static ToastHandler getInstance(Context context)
    {
        if (sInstance == null)
        {
            sInstance = new ToastHandler(context);
        }
        return sInstance;
    }

    @Override
    public void handleMessage(Message msg)
    {
        Toast.makeText((Context) msg.obj, msg.getData().getString("msg"), Toast.LENGTH_LONG).show();
    }
}
