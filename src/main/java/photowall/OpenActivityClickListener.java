/*
 * Click handler that disables the button and starts the SearchFragment class through an explicit
 * Intent from the host fragment's activity. It then re-enables the button 600 ms later. Any
 * Fragment can serve as host, because only getActivity is used.
 */
package photowall;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.SearchFragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;

/** Open activity controls view click listener. */
public final class OpenActivityClickListener implements View.OnClickListener
{
    /** Clicked button view. */
    public final View button;

    /** Host fragment (PhotoWallFragment2 or ImageMainFragment). */
    public final Fragment host;

    public OpenActivityClickListener(View button, Fragment host)
    {
        this.button = button;
        this.host = host;
    }

    @Override
    public final void onClick(View v)
    {
        // Blocks repeat taps until the posted runnable makes the button clickable again.
        this.button.setClickable(false);
        Context context = this.host.getActivity();
        // Skipped when getActivity is null because the fragment is detached. The re-enable is
        // posted in either case.
        if (context!=null)context.startActivity(new Intent(context, SearchFragment.class));
        // Enable button view.
        this.button.postDelayed(new OpenEnableRunnable(this.button), 600L);
    }

    /** Clickable button view. */
    public static final class OpenEnableRunnable implements Runnable
    {
        /** Clickable button view. */
        public final View button;

        public OpenEnableRunnable(View button)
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
