package app.category;

import android.view.View;

/**
 * Used for category 2, on the whole row. The position is fixed at bind time. Without a listener
 * the click does nothing.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final UserListAdapter adapter;
    public final View view;
    public final int position;

    public ViewClickListener(UserListAdapter adapter, View view, int position) {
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
