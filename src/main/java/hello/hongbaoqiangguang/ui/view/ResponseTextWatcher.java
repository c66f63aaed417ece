package hello.hongbaoqiangguang.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text typed into the bottom input becomes a new reply row, which takes the focus; the input is
 * cleared.
 */
class ResponseTextWatcher implements TextWatcher {
    final Setting_Auto_Response owner;

    ResponseTextWatcher(Setting_Auto_Response owner) {
        this.owner = owner;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            String text = s.toString();
            owner.bottomInput.setText("");
            owner.addResponseRow(text, true);
        }
    }
}
