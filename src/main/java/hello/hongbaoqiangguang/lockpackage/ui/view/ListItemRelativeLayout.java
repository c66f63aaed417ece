/*
 * Adds two views in code to any children the layout already has. An image is pinned to the right
 * edge, and a grey text sits directly left of it, both vertically centred. The getter and setter
 * methods expose these two views so callers can fill them.
 */
package hello.hongbaoqiangguang.lockpackage.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** A list row: the layout's own label on the left, a text and an image on the right. */
public class ListItemRelativeLayout extends RelativeLayout {
    private final TextView rightText;
    private final ImageView rightImage;

    public ListItemRelativeLayout(Context context) {
        this(context, null);
    }

    public ListItemRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightImage = new ImageView(context);
        // A generated id, which needs API 17, lets the text's LEFT_OF rule refer to the image.
        rightImage.setId(generateViewId());
        LayoutParams ip = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ip.addRule(ALIGN_PARENT_RIGHT);
        ip.addRule(CENTER_VERTICAL);
        addView(rightImage, ip);
        rightText = new TextView(context);
        rightText.setTextColor(Color.GRAY);
        LayoutParams tp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The text is anchored to the image, so a wider image pushes the text further left.
        tp.addRule(LEFT_OF, rightImage.getId());
        tp.addRule(CENTER_VERTICAL);
        addView(rightText, tp);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public String getRightText() {
        return rightText.getText().toString();
    }

    public ImageView getRightImageView() {
        return rightImage;
    }
}
