/*
 * Builds an expandable settings row: a title and a switch button above a container that subclasses
 * fill with their own content. The attribute constructor reads the title attribute first and then
 * inflates the row, since initViews applies that title. Clicks on the switch button go to the
 * registered ItemClickListener. onSwitchOn and onSwitchOff animate the container open or shut and
 * record the expanded state.
 */
package hello.hongbaoqiangguang.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import hello.hongbaoqiangguang.R;

public class BaseSetingItem extends LinearLayout implements View.OnClickListener {
    /**
     * Inner panel found by the menu id in the inflated layout; subclasses add their content here
     * after the base constructor has run.
     */
    public LinearLayout container;
    public LayoutInflater inflater;
    public Boolean expandable = false;
    public ItemClickListener listener;
    private TextView titleView;
    private Button switchButton;
    private View root;
    private String title;
    private Boolean expanded = false;


    /**
     * This constructor loads no attributes and inflates nothing, so container, titleView and
     * switchButton stay null.
     */
    public BaseSetingItem(Context context) {
        super(context, null);
    }

    public BaseSetingItem(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        loadAttributes(attrs);
        initViews(context);
    }

    /**
     * Reads settingTitle from the styled attributes into title, which is null when the attribute
     * is absent; the TypedArray is recycled once the value is copied out.
     */
    public void loadAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs,
                R.styleable.BaseSetingItem);
        title = ta.getString(R.styleable.BaseSetingItem_settingTitle);
        ta.recycle();
    }

    public void initViews(Context context) {
        inflater = LayoutInflater.from(context);

        // The row is inflated without a parent and then attached with addView, which makes it the
        // single child of this layout.
        root = inflater.inflate(R.layout.layout_basesetitem, null);
        titleView = (TextView) root.findViewById(R.id.tv_content);
        switchButton = (Button) root.findViewById(R.id.bt_switch);
        switchButton.setOnClickListener(this);


        titleView.setText(title);
        container = (LinearLayout) root.findViewById(R.id.menu);
        addView(root);


    }

    /**
     * Only the switch button has this as its click listener. The click is passed on with the
     * button as the view, and is ignored while no listener is set.
     */
    public void onClick(View view) {
        if (listener != null) {
            listener.onItemClick(view);
        }
    }

    /**
     * The animation is attached before the visibility change, so the container animates as it
     * hides; onSwitchOn mirrors this with the pull_down animation and shows the container.
     */
    public void onSwitchOff() {
        expanded = false;
        container.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.pull_up));
        container.setVisibility(View.GONE);
    }

    public void onSwitchOn() {
        expanded = true;
        container.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.pull_down));
        container.setVisibility(View.VISIBLE);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view);
    }


}
