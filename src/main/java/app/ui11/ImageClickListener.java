package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.RealNameVerifyActivity;

import android.view.View;
import android.widget.ImageView;

/**
 * The verify page's picture: a tap opens the picture selector for a new photo. The view is made
 * unclickable for 600 ms so that repeated taps cannot open the selector twice.
 */
public final class ImageClickListener implements View.OnClickListener {
    public final View view;
    public final RealNameVerifyActivity activity;

    public ImageClickListener(ImageView imageView, RealNameVerifyActivity realNameVerifyActivity) {
        this.view = imageView;
        this.activity = realNameVerifyActivity;
    }

    @Override
    public final void onClick(View clicked) {
        this.view.setClickable(false);
        RealNameVerifyActivity.openPictureSelector(this.activity);
        this.view.postDelayed(new ImageClickReenabler(this.view), 600);
    }
}
