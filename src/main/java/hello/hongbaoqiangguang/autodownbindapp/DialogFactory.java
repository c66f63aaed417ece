package hello.hongbaoqiangguang.autodownbindapp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import hello.hongbaoqiangguang.R;

/**
 * 初始化Dialog
 * @Title: DialogFactory.java 
 */
public class DialogFactory
{
    private static int instanceCount = 0;

    /**
     * 创建一个Dialog
     * @param context 初始化对象
     * @param gravity Dialog弹出的位置,1为顶部,2为中间,其他为底部
     * @param contentView Dialog显示内容界面
     * @return 返回初次化的对象
     */
    public static Dialog createDialog(final Context context, final int gravity, final View contentView)
    {
        // The layout has three slots, top, centre and bottom; contentView goes into one of them
        // and must not already have a parent, or addView throws.
        View group = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
        group.setBackgroundColor(Color.TRANSPARENT);
        Dialog dialog = null;
        FrameLayout topLayout = (FrameLayout) group.findViewById(R.id.top);
        FrameLayout bottomLayout = (FrameLayout) group.findViewById(R.id.bottom);
        FrameLayout centreLayout = (FrameLayout) group.findViewById(R.id.centre);
        // gravity 1 uses the top slot and style, 2 the centre slot and style, and any other value
        // the bottom slot with the autodown style.
        int styleId = R.style.dialogstyle_top;
        if (gravity == 1)
        {
            // 显示上面
            topLayout.addView(contentView);
            styleId = R.style.dialogstyle_top;
        }else if(gravity == 2){
        	styleId = R.style.dialogstyle_centre;
        	centreLayout.addView(contentView);
        }
        else
        {
            bottomLayout.addView(contentView);
            styleId = R.style.dialogstyle_autodown;
        }
        dialog = new Dialog(context, styleId);
        // Clicks on the transparent backdrop, outside any child that handles its own clicks,
        // dismiss the dialog.
        group.setOnClickListener(new DismissOnClickListener(dialog));
        // Fills the whole window so the backdrop can catch those clicks.
        dialog.setContentView(group, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
    /**
     * 创建一个Dialog
     * @param context 初始化对象
     * @param gravity Dialog弹出的位置,1为顶部,2为中间,其他为底部
     * @param contentView Dialog显示内容界面
     * @param isCancel 点击外部是否可取消
     * @return 返回初次化的对象
     */
    public static Dialog createDialogCancelable(final Context context, final int gravity, final View contentView,final boolean isCancel)
    {
        // Same layout and slot choice as createDialog, but the backdrop gets no dismiss listener
        // and touch-outside cancel follows isCancel.
        View group = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
        group.setBackgroundColor(Color.TRANSPARENT);
        Dialog dialog = null;
        FrameLayout topLayout = (FrameLayout) group.findViewById(R.id.top);
        FrameLayout bottomLayout = (FrameLayout) group.findViewById(R.id.bottom);
        FrameLayout centreLayout = (FrameLayout) group.findViewById(R.id.centre);
        int styleId = R.style.dialogstyle_top;
        if (gravity == 1)
        {
            // 显示上面
            topLayout.addView(contentView);
            styleId = R.style.dialogstyle_top;
        }else if(gravity == 2){
        	styleId = R.style.dialogstyle_centre;
        	centreLayout.addView(contentView);
        }
        else
        {
            bottomLayout.addView(contentView);
            styleId = R.style.dialogstyle_autodown;
        }
        dialog = new Dialog(context, styleId);
        dialog.setContentView(group, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(isCancel);
        return dialog;
    }
    public static Dialog createCentreDialog(final Context context,final View contentView){
    	// 2 selects the centre slot and style.
    	return createDialog(context, 2, contentView);
    }
}
