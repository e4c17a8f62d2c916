/*
 * Finishes a PlayerScreen when clicked. The stored image view is made unclickable first and
 * restored 600 ms later by ImageClickReenabler, so taps in between are ignored.
 */
package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.PlayerScreen;

import android.view.View;
import android.widget.ImageView;

public final class ImageFinishClick implements View.OnClickListener {
    public final View view;
    public final PlayerScreen screen;

    public ImageFinishClick(ImageView view2, PlayerScreen playerScreen) {
        this.view = view2;
        this.screen = playerScreen;
    }

    @Override
    public final void onClick(View view2) {
        this.view.setClickable(false);
        this.screen.finish();
        this.view.postDelayed(new ImageClickReenabler(this.view), 600);
    }
}
