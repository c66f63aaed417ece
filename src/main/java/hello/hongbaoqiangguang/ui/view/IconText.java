/*
 * Compound view of an icon beside a text label, taken from the itIcon and itText attributes or set
 * later through setIcon and setText. The attributes are read into fields before initViews, which
 * inflates the layout into this view and applies whichever of the two values is present.
 */
package hello.hongbaoqiangguang.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hello.hongbaoqiangguang.R;

public class IconText extends LinearLayout{
    private ImageView iconView;
    private TextView labelView;
    private String label;
    private Drawable iconDrawable;

    /**
     * Works only after initViews, which every constructor calls.
     */
    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setText(String value) {
        labelView.setText(value);
    }
    public IconText(Context context) {
        super(context);
        initViews();
    }

    public IconText(Context context, AttributeSet attrs) {
        // Delegates with a defStyle of 0.
        this(context, attrs,0);
    }

    public IconText(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is used only when resolving attributes below; the superclass is built without
        // it.
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconText, defStyle, 0);

        label = a.getString(
                R.styleable.IconText_itText);

        iconDrawable = a.getDrawable(
                R.styleable.IconText_itIcon);

        // Don't forget this
        a.recycle();

        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout's views here, so the findViewById calls
        // below search this view's own children.
        inflate(getContext(), R.layout.layout_icontext, this);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        labelView = (TextView) findViewById(R.id.tv_money);
        // With the one-argument constructor, or when an attribute is absent, the field is null and
        // the layout's own icon or text is kept.
        if (iconDrawable != null) {
            iconView.setImageDrawable(iconDrawable);
        }
        if (label != null) {
            labelView.setText(label);
        }
    }

}
