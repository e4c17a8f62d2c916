/*
 * Handles a close tap by disabling the button, finishing the host fragment's activity if it is
 * attached, and re-enabling the button 600 ms later through a posted runnable. The disable and
 * re-enable pair means a second tap inside that window does nothing, so finish is not called twice
 * in quick succession.
 */
package photowall;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

/** Close activity controls view click listener. */
public final class CloseClickListener implements View.OnClickListener
{
    /** Clicked button view. */
    public final View button;

    /** Host photo wall fragment. */
    public final PhotoWallFragment2 host;

    public CloseClickListener(ImageView button, PhotoWallFragment2 host)
    {
        this.button = button;
        this.host = host;
    }

    @Override
    public final void onClick(View v)
    {
        // Disabled before finishing so that taps during the 600 ms window are ignored.
        this.button.setClickable(false);
        Activity activity = this.host.getActivity();
        // getActivity returns null once the fragment is detached. In that case nothing is
        // finished, but the re-enable runnable is still posted.
        if (activity != null) activity.finish();
        // Enable button view.
        this.button.postDelayed(new CloseEnableRunnable(this.button), 600L);
    }

    /** Clickable button view. */
    public static final class CloseEnableRunnable implements Runnable
    {
        /** Clickable button view. */
        public final View button;

        public CloseEnableRunnable(View button)
        {
            this.button = button;
        }

        @Override
        public final void run()
        {
            this.button.setClickable(true);
        }
    }
}
