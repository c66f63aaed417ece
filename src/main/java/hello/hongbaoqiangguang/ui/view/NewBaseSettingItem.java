package hello.hongbaoqiangguang.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hello.hongbaoqiangguang.R;

/**
 * Settings row built from attributes: a left image, a description text and a row height, laid out
 * in an inflated RelativeLayout that becomes this view's only child. The views are public fields,
 * so callers can change them afterwards; rightImage, for example, is not set here.
 */
public class NewBaseSettingItem extends LinearLayout {
    public RelativeLayout root;
    public ImageView leftImage;
    public ImageView rightImage;
    public TextView descView;
    public LayoutInflater inflater;

    public NewBaseSettingItem(Context context) {
        this(context,null);
    }

    public NewBaseSettingItem(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    /**
     * The one- and two-argument constructors chain here, so every instance runs initViews, with
     * null attributes in the one-argument case.
     */
    public NewBaseSettingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.NewBaseSettingItem);

        inflater = LayoutInflater.from(getContext());
        root = (RelativeLayout) inflater.inflate(R.layout.layout_new_setting_item, null);

        leftImage = (ImageView) root.findViewById(R.id.iv_left_image);
        rightImage = (ImageView) root.findViewById(R.id.iv_right_image);
        descView = (TextView) root.findViewById(R.id.tv_new_setting_desc);

        // itemHeight is resolved to pixels and truncated, so 48.7px becomes 48, and without the
        // attribute the height is 0. When the row is added below, only the width and height carry
        // over into this LinearLayout's params.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int)a.getDimension(R.styleable.NewBaseSettingItem_itemHeight,0));
        root.setLayoutParams(params);

        leftImage.setImageDrawable(a.getDrawable(R.styleable.NewBaseSettingItem_leftImage));

        descView.setText(a.getString(R.styleable.NewBaseSettingItem_itemDesc));
        // Recycled only after all three values have been read, since a recycled TypedArray must
        // not be read again.
        a.recycle();

        addView(root);


    }
}
