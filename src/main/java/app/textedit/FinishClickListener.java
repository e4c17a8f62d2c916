/*
 * On click, this disables the stored ImageView, finishes the MyLanguageActivity, and posts a
 * ClickReenableRunnable on that view 600 ms later. Further taps on it are ignored meanwhile. The
 * stored view, not the clicked one, is the one disabled.
 */
package app.textedit;

import android.view.View;
import android.widget.ImageView;

import com.alnera.video.vibe.internal.activity.me.MyLanguageActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final View view;
    public final MyLanguageActivity activity;

    public FinishClickListener(ImageView imageView, MyLanguageActivity myLanguageActivity) {
        this.view = imageView;
        this.activity = myLanguageActivity;
    }

    @Override
    public final void onClick(View clicked) {
        View view = this.view;
        view.setClickable(false);
        this.activity.finish();
        view.postDelayed(new ClickReenableRunnable(view), 600L);
    }
}
