/*
 * Bottom-bar style item that shows an icon above a text label. The attribute constructor reads the
 * label, the normal and selected icons, the selected flag and the sizes, and then init inflates
 * the layout and applies them. setStatus later switches the icon and text color between the
 * selected and normal variants, while setIcon and setText replace content directly.
 */
package hello.hongbaoqiangguang.lockpackage.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.util.UiUtil;

public class IconText extends LinearLayout {
    private ImageView iconView;
    private TextView textView;
    private Drawable normalIcon, selectedIcon;
    private String label;

    private float textSize;
    private float textColor;
    private float textTopMargin;
    private float iconSize;
    private Boolean selected = false;

    /**
     * Built from code, the view reads no attributes: the label and icons are null, textSize and
     * the top margin are 0, and selected is false.
     */
    public IconText(Context context) {
        super(context);
        init();
    }

    public IconText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The icon set here stays until the next setStatus call swaps in the normal or selected
     * drawable.
     */
    public void setIcon(int icon) {
        iconView.setImageResource(icon);

    }

    public void setIcon(Bitmap icon) {
        iconView.setImageBitmap(icon);

    }

    public void setText(String text) {
        textView.setText(text);
    }

    private void init() {

        View.inflate(getContext(), R.layout.layout_icontext_lockscreen, this);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        textView = (TextView) findViewById(R.id.tv_money);
        textView.setText(label);

        // init runs after the attributes are read, so the selected attribute decides which icon
        // and color are shown first.
        if (selected) {
            iconView.setImageDrawable(selectedIcon);
            textView.setTextColor(getResources().getColor(R.color.main_bottom_button_text_select_color));
        } else {
            iconView.setImageDrawable(normalIcon);
            textView.setTextColor(getResources().getColor(R.color.main_bottom_button_text_nomal_color));
        }
        // textSize already holds pixels, because getDimension converted the attribute, so PX units
        // keep it from being scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The margin is truncated to int, so 2.7 px becomes 2 px.
        textLayoutParams.setMargins(0, (int) textTopMargin, 0, 0);
        textLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        textView.setLayoutParams(textLayoutParams);

        // When iconSize is 0, the default, the inflated layout keeps control of the icon's size;
        // otherwise the icon becomes an iconSize-by-iconSize square, truncated to int and centered
        // horizontally.
        if (iconSize != 0) {
            LayoutParams layoutParams = new LayoutParams((int) iconSize, (int) iconSize);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            UiUtil.printLog("图标大小" + iconSize);
            iconView.setLayoutParams(layoutParams);
        }
    }

    public IconText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet);
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.IconText,
                defStyleAttr, 0);
        // Defaults are a 10 px text size, a 2 px top margin and 0 for iconSize.
        label = a.getString(R.styleable.IconText_itText);
        normalIcon = a.getDrawable(R.styleable.IconText_itNormalIcon);
        selectedIcon = a.getDrawable(R.styleable.IconText_itSelectedIcon);

        selected = a.getBoolean(R.styleable.IconText_itSelected, false);

        textSize = a.getDimension(R.styleable.IconText_itTextSize, 10f);
        textColor = a.getColor(R.styleable.IconText_itTextColor, Color.BLACK);
        textTopMargin = a.getDimension(R.styleable.IconText_itTextTopMargin, 2f);
        iconSize = a.getDimension(R.styleable.IconText_itIconSize, 0);
        a.recycle();
        init();
    }

    /**
     * Applies the selected or normal icon and text color without storing the state in the selected
     * field; a null argument throws when it is unboxed.
     */
    public void setStatus(Boolean selected) {
        if (selected) {
            iconView.setImageDrawable(selectedIcon);
            textView.setTextColor(getResources().getColor(R.color.main_bottom_button_text_select_color));
        } else {
            iconView.setImageDrawable(normalIcon);
            textView.setTextColor(getResources().getColor(R.color.main_bottom_button_text_nomal_color));
        }
    }
}
