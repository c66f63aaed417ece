package hello.hongbaoqiangguang.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import hello.hongbaoqiangguang.R;

/**
 * Start/stop toggle drawn from stacked images: a spinning frame and a stop label when on, a start
 * label when off. setStatus stores the state and calls updateState, which changes the visuals and
 * sends the matching broadcast, so every call broadcasts even when the state is unchanged.
 * Construction sends the stop broadcast once, since status starts false. A click flips the stored
 * status and tells the SwitchListener.
 */
public class MySwitcher extends FrameLayout implements View.OnClickListener {
    private Context context;
    private FrameLayout container;
    private LayoutInflater inflater;
    private ImageView closeFrame;
    private ImageView startBackground;
    private ImageView startText;
    private ImageView stopText;
    private Boolean status = false;
    private SwitchListener listener;

    public MySwitcher(Context context) {
        super(context);
        initViews(context);
    }

    public MySwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        // Only this constructor registers the click handler, so a view built with the one-argument
        // constructor ignores clicks.
        setOnClickListener(this);

    }

    private void initViews(Context context) {
        inflate(getContext(), R.layout.layout_switch_main, this);

        startBackground = (ImageView) findViewById(R.id.iv_can_start_bg);
        closeFrame = (ImageView) findViewById(R.id.iv_can_close_frame);
        startText = (ImageView) findViewById(R.id.iv_text_start);
        stopText = (ImageView) findViewById(R.id.iv_text_stop);

        updateState();

    }

    /**
     * The true branch attaches the rotal animation to the frame and sends the start action. The
     * false branch clears that animation before hiding the frame and sends the stop action.
     */
    private void updateState() {
        if (this.status) {
            closeFrame.setVisibility(View.VISIBLE);

            startText.setVisibility(View.GONE);
            stopText.setVisibility(View.VISIBLE);

            closeFrame.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotal));

            // can start
            getContext().sendBroadcast(new Intent("ACTION_HONGBAOQIANGGUANG_START_ROB_OPEN"));

        }else {
            closeFrame.setAnimation(null);
            closeFrame.setVisibility(View.GONE);

            startText.setVisibility(View.VISIBLE);
            stopText.setVisibility(View.GONE);
            //can't start
            getContext().sendBroadcast(new Intent("ACTION_HONGBAOQIANGGUANG_STOP_ROB_CLOSE"));


        }
    }

    public void setStatus(Boolean status) {
        this.status = status;
        updateState();
    }


    public void setOnMySwitcherListener(SwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

        // The flip changes only the field; the views and the broadcasts change only when setStatus
        // is called.
        if (status) {
            status = false;
        }else{
            status = true;
        }

        if (listener != null) {
            listener.onToggle();
        }

    }

    public interface SwitchListener {
        void onToggle();
    }
}
