/*
 * Expandable setting with a seek bar for a delay, stored as an int under "delay_time" and shown in
 * a label as progress divided by 1000. On construction the stored value sets the label and the bar
 * before the listener is attached, so restoring it does not write it back.
 */
package hello.hongbaoqiangguang.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.util.SpHelper;

public class Setting_Delayed_Rob extends BaseSetingItem{
    private View contentView;

    private SeekBar seekBar;
    private TextView timeView;

    private LayoutInflater contentInflater;

    public Setting_Delayed_Rob(Context context) {
        super(context);
    }

    public Setting_Delayed_Rob(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentInflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        expandable = true;
        //装载content
        contentView = contentInflater.inflate(R.layout.layout_setting_delay, null);
        //获取UI组件
        seekBar = (SeekBar) contentView.findViewById(R.id.seekBar);
        timeView = (TextView) contentView.findViewById(R.id.tv_delay_time);

        // Read as an int and widened to float, so setTime divides without integer truncation;
        // defaults to 0.
        float progress = SpHelper.getInstance(getContext()).getInt("delay_time", 0);

        setTime(progress);
        seekBar.setProgress((int)progress);
        seekBar.setOnSeekBarChangeListener(new DelayProgressListener(Setting_Delayed_Rob.this));

        container.addView(contentView);
    }

    /**
     * Puts progress divided by 1000, cut to its first three characters, in place of the
     * placeholder inside the delay string. For example, 1500 gives "1.5", 250 gives "0.25" cut to
     * "0.2", and 0 gives "0.0".
     */
    final void setTime(float progress) {
        String delayText = getResources().getString(R.string.delay_not_change);
        String placeholder = getResources().getString(R.string.public_replace_string);

        String num = String.valueOf(progress / 1000);

        if (num.length() > 2) {
            num = num.substring(0,3);
        }

        timeView.setText(delayText.replace(placeholder, num));
    }


}
