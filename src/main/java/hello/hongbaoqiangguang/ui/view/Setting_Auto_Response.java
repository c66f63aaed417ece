/*
 * Expandable setting that holds up to five editable reply rows. On construction it reads the
 * stored joined string, splits it on the separator and adds a row for each of the first five
 * pieces. saveResponses later joins the rows' text with the same separator and stores it under the
 * same key. The bottom input is shown only while fewer than five rows exist, and updateInputState
 * runs again after every add or delete to keep that true. Helper classes handle row deletion and
 * text watching through responseContainer and the package-private methods here.
 */
package hello.hongbaoqiangguang.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.util.SpHelper;
import hello.hongbaoqiangguang.util.UiUtil;

public class Setting_Auto_Response extends BaseSetingItem {
    private View contentView;
    private String logPrefix = "SettingActivity View Setting_Auto_Response:";


    private LayoutInflater contentInflater;
    /**
     * Package-private so the helper listeners can reach it; each child is one inflated reply row.
     */
    ViewGroup responseContainer;
    EditText bottomInput;

    public Setting_Auto_Response(Context context) {
        super(context);
    }

    public Setting_Auto_Response(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentInflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        expandable = true;
        //装载content
        contentView = contentInflater.inflate(R.layout.layout_settting_response, null);

        //获取UI组件
        responseContainer = (ViewGroup) contentView.findViewById(R.id.ll_setting_auto_send_content);
        bottomInput = (EditText) contentView.findViewById(R.id.et_auto_send_bottom);
        //从磁盘获取历史数据

        String responses = SpHelper.getInstance(getContext())
                .getString("auto_send_message_array", "");

        String[] split = null;

        // An empty or missing value yields no rows. Because split drops trailing empty pieces, a
        // stored value made only of separators gives an empty array, which the length check below
        // covers.
        if (!TextUtils.isEmpty(responses)) {
            split = responses.split("##==\u5207\u5272\u7b26==##");
        }

        if (split != null && split.length > 0) {
            // Seven stored pieces give five rows; pieces past index 4 are never loaded.
            for (int i = 0; i < split.length; i++) {
                if (i < 5) {
                    addResponse(split[i]);
                }else {
                    break;
                }
            }
            
        }

        bottomInput.addTextChangedListener(new ResponseTextWatcher(Setting_Auto_Response.this));

        // Sets the bottom input's visibility from the number of rows just restored.
        updateInputState();

        // Added last, so the content is fully populated before it joins the base container.
        container.addView(contentView);
    }

    private void log(Object o) {
        UiUtil.printLog(logPrefix+o);
    }

    private void hideInput() {
        if (bottomInput != null) {
            bottomInput.setVisibility(View.GONE);
        }
    }

    private void showInput() {
        if (bottomInput != null) {
            bottomInput.setVisibility(View.VISIBLE);
        }
    }

    private void addResponse(String response) {
        addResponseRow(response, false);
    }

    /**
     * Builds one row from the item layout, fills in its text when the response is non-empty and
     * gives it focus if asked. It then wires the row's text watcher and delete button and appends
     * it. An empty response leaves the layout's default text.
     */
    final void addResponseRow(String response, boolean shouldRequestFocus) {
        updateInputState();

        //生成一个ViewGroup
        ViewGroup row = (ViewGroup) contentInflater.inflate(R.layout.setting_auto_response_item, null);
        EditText contentEdit = (EditText) row.findViewById(R.id.et_auto_send_content);
        ImageButton deleteBtn = (ImageButton) row.findViewById(R.id.btn_auto_send_delete);

        if (!TextUtils.isEmpty(response)) {
            contentEdit.setText(response);
        }

        if (shouldRequestFocus) {
            contentEdit.setFocusable(true);
            contentEdit.requestFocus();
        }

        contentEdit.addTextChangedListener(new RowTextWatcher(Setting_Auto_Response.this, row));
        deleteBtn.setOnClickListener(new DeleteRowClickListener(Setting_Auto_Response.this, row));

        responseContainer.addView(row);

        // Runs again after the append, so the input hides as soon as the fifth row is added.
        updateInputState();

    }

    final void updateInputState() {
        int childCount = responseContainer.getChildCount();
        // Four rows show the input; five or more hide it.
        if (childCount >= 5) {
            hideInput();
        }else {
            showInput();
        }
    }



    /**
     * Writes nothing if the content was never built, as with the one-argument constructor.
     */
    public void saveResponses() {
        if (responseContainer == null) {
            return;
        }

        StringBuffer stringBuffer = new StringBuffer();
        int childCount = responseContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ViewGroup child = (ViewGroup) responseContainer.getChildAt(i);
            if (child != null) {
                View firstChild = child.getChildAt(0);
                // Only rows whose first child is an EditText contribute, so the row layout must
                // keep its text field first for that text to be saved.
                if (firstChild != null && firstChild instanceof EditText) {
                    String input = ((EditText) firstChild).getText().toString();
                    // The separator goes after every row except the one at the last index: rows
                    // "a", "b", "c" give a, separator, b, separator, c.
                    if (i != childCount - 1) {
                        stringBuffer.append(input+"##==\u5207\u5272\u7b26==##");
                    }else {
                        stringBuffer.append(input);
                    }
                }
            }
        }

        // With no rows, or only empty text, the empty value is written: no replies.
        SpHelper.getInstance(getContext().getApplicationContext()).putString(
                "auto_send_message_array", stringBuffer.toString()
        );

    }
}
