/*
 * Handles a tap on a row's action text. It reports a decoded action name and the row position to
 * the adapter's onAction, then re-enables the text view after 600 ms through
 * TextActionEnableRunnable.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import app.text.StringDecoder;

public final class TextActionClickListener implements View.OnClickListener {
    public final UserListAdapter adapter;
    public final View actionView;
    public final View tagView;

    public TextActionClickListener(TextView textView, UserListAdapter userListAdapter, View view) {
        this.actionView = textView;
        this.adapter = userListAdapter;
        this.tagView = view;
    }

    @Override
    public final void onClick(View view) {
        // Blocks repeated clicks until the delayed runnable re-enables the view.
        this.actionView.setClickable(false);
        // No user lookup happens here; the Integer tag from the shared row view is passed to the
        // callback unchanged.
        this.adapter.onAction.invoke(StringDecoder.removeMarkers("ski(p"), (Integer) this.tagView.getTag());
        this.actionView.postDelayed(new TextActionEnableRunnable(this.actionView), 600);
    }
}
