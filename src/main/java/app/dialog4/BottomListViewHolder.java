/*
 * Binds BottomListAction items to the R.layout.rup row layout, setting each row's text from the
 * action and hiding the divider under the final row.
 */
package app.dialog4;

import app.ui6.SingleLayoutAdapter;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.dialog.BottomListAction;

public final class BottomListViewHolder extends SingleLayoutAdapter<BottomListAction> {

    public BottomListViewHolder(LifecycleOwner ui) {
        super(ui);
    }

    @Override
    public final void bindItem(View view, Object item) {
        TextView confirmText = view.findViewById(R.id.tvConfirm);
        View divider = view.findViewById(R.id.nbh);

        // Set the confirm action text.
        confirmText.setText(((BottomListAction) item).getText());
        // The divider is GONE only at the last index: with three items, position 2 hides it and
        // positions 0 and 1 show it; a null list compares against -1.
        divider.setVisibility(lastBindPosition == (items != null ? items.size() : 0) - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public final int getItemLayoutId() {
        return R.layout.rup;
    }
}
