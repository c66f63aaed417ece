package hello.hongbaoqiangguang.ui.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Removes one reply row from its Setting_Auto_Response owner when that row's delete button is
 * clicked.
 */
class DeleteRowClickListener implements View.OnClickListener {
    final Setting_Auto_Response owner;
    final ViewGroup row;

    DeleteRowClickListener(Setting_Auto_Response owner, ViewGroup row) {
        this.owner = owner;
        this.row = row;
    }

    public void onClick(View view) {
        // The row is removed first so that updateInputState counts only the rows left, and the
        // bottom input reappears once fewer than five remain. Nothing is saved here.
        owner.responseContainer.removeView(row);
        owner.updateInputState();
    }
}
