/*
 * Debounced click handler on a ProfileFragment text view that opens PlayerScreen through its
 * Launcher, using the context of the fragment's root view and a decoded string argument.
 */
package app.profile;

import app.text.StringDecoder;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.PlayerScreen;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public final class VideoOpenClickListener implements View.OnClickListener {
    public final ProfileFragment this$0;
    public final View $this_setDebouncedClickListener;

    public VideoOpenClickListener(TextView textView, ProfileFragment profileFragment) {
        this.$this_setDebouncedClickListener = textView;
        this.this$0 = profileFragment;
    }

    @Override
    public final void onClick(View view) {
        View view2 = this.$this_setDebouncedClickListener;
        view2.setClickable(false);
        View view3 = this.this$0.rootView;
        if (view3 == null) {
            view3 = null;
        }
        // If the fragment has no root view, or that view has no context, nothing is launched, yet
        // the re-enable below is still posted.
        if (view3 != null) {
            Context context = view3.getContext();
            if (context != null) {
                int i = PlayerScreen.$stable;
                PlayerScreen.Launcher.INSTANCE.start(context, StringDecoder.decode("VID(EO"));
            }
        }
        view2.postDelayed(new VideoOpenReenableRunnable(view2), 600L);
    }
}
