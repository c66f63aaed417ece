package hello.hongbaoqiangguang.ui.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;

/**
 * A reply row whose text is emptied is removed, as its delete button would.
 */
class RowTextWatcher implements TextWatcher {
    final Setting_Auto_Response owner;
    final ViewGroup row;

    RowTextWatcher(Setting_Auto_Response owner, ViewGroup row) {
        this.owner = owner;
        this.row = row;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            owner.responseContainer.removeView(row);
            owner.updateInputState();
        }
    }
}
