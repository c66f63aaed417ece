/*
 * TextSwitcher that cycles through a list of strings. Both constructors set this view as the
 * factory and install bottom-to-top slide animations. setData replaces the list, resets
 * currentIndex to 0 and sends MSG_FLIP_TEXT at once to the FlipHandler built around this view. The
 * handler reads the package-visible items, currentIndex, listener and FLIP_INTERVAL_MS.
 */
package hello.hongbaoqiangguang.lockpackage.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import hello.hongbaoqiangguang.R;

import java.util.ArrayList;
import java.util.List;

public class FlipTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    static final int FLIP_INTERVAL_MS = 3500;
    static final int MSG_FLIP_TEXT = 11;


    private View extraView;
    FlipListener listener;

    List<String> items = new ArrayList<>();

    int currentIndex;
     Handler handler = new FlipHandler(this);

    public FlipTextView(Context context) {
        super(context);
        init();
    }

    public FlipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFactory(this);
        setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.trans_bottom_to_top_in_fast));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.trans_bottom_to_top_out_fast));
    }

    @Override
    public View makeView() {
        // The item layout is inflated with a null parent, so its root layout params are not
        // applied; TextSwitcher calls this method for each of its two children.
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_flip_textview_item, null);
    }


    public void setData(List<String> items, FlipListener listener, View extraView) {
        this.extraView = extraView;
        this.listener = listener;
        if (this.items.size() > 0) {
            this.items.clear();
        }
        this.items.addAll(items);
        currentIndex = 0;
        // Dropping any pending flip message first means that calling setData again restarts from
        // index 0 instead of queuing a second flip sequence.
        handler.removeMessages(MSG_FLIP_TEXT);
        handler.sendEmptyMessage(MSG_FLIP_TEXT);
    }

    public interface FlipListener {
        void onIndexChanged(int currentIndex);
    }


}
