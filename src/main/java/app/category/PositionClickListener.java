/*
 * Click handler that, on click, reads the adapter's listener at that moment and passes it the row
 * position captured at bind time, doing nothing when no listener is set; UserListAdapter attaches
 * it to the icon of rows whose item id is 3.
 */
package app.category;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final UserListAdapter adapter;
    public final View view;
    public final int position;

    public PositionClickListener(UserListAdapter adapter, View view, int position) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onClick(View clickedView) {
        UserListAdapter.OnItemClickListener listener = this.adapter.listener;
        if (listener != null) {
            listener.onItemClick(this.position);
        }
    }
}
