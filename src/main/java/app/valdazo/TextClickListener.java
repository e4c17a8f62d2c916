/*
 * Click handler that disables its text view, asks the SwipeWallFragment to loadMoreIfNeeded, and
 * re-enables the view after 600 ms through TextClickEnableTask, so taps in that window are not
 * handled.
 */
package app.valdazo;

import android.view.View;
import android.widget.TextView;

public final class TextClickListener implements View.OnClickListener {

    public final View view;
    public final SwipeWallFragment owner;

    public TextClickListener(TextView textView, SwipeWallFragment swipeWallFragment) {
        view = textView;
        owner = swipeWallFragment;
    }

    @Override
    public final void onClick(View v) {
        view.setClickable(false);
        this.owner.loadMoreIfNeeded();
        view.postDelayed(new TextClickEnableTask(view), 600L);
    }
}
