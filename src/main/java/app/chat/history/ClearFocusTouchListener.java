/*
 * A touch listener for the group creation screen that hides the soft keyboard and clears focus
 * from the search field when a press starts outside that field.
 */
package app.chat.history;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.fileutil.FileUtils;
import app.ui.util.ViewUtils;

public final class ClearFocusTouchListener implements View.OnTouchListener {
    public final GroupCreateFragment fragment;

    public ClearFocusTouchListener(GroupCreateFragment groupCreateFragment) {
        this.fragment = groupCreateFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 0 is MotionEvent.ACTION_DOWN, so the check runs once per gesture, not on every
        // move event.
        if (motionEvent.getAction() == 0) {
            GroupCreateFragment groupCreateFragment = this.fragment;
            EditText searchInput = groupCreateFragment.searchInput;
            // Touching outside the input hides the keyboard and drops focus
            if (ViewUtils.isTouchOutside(motionEvent, searchInput)) {
                FileUtils.hideKeyboard(groupCreateFragment.getActivity());
                EditText searchInput2 = groupCreateFragment.searchInput;
                searchInput2.clearFocus();
            }
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
