/*
 * A long press starts the DebugMenuFragment class as an activity, using the host as the Context,
 * and always reports the long press as consumed.
 */
package app.ui11;

import app.game.ui.debug.DebugMenuFragment;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AboutFragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class ActivityLaunchLongClickListener implements View.OnLongClickListener {
    public final AboutFragment host;

    public ActivityLaunchLongClickListener(AboutFragment host) {
        this.host = host;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int hostInit = AboutFragment.$stable;
        int menuInit = DebugMenuFragment.$stable;
        Context context = this.host;
        // With a null host nothing is started, but true is still returned.
        if (context != null) {
            context.startActivity(new Intent(context, DebugMenuFragment.class));
        }
        // Returning true marks the long press as handled, so the view does not treat it as an
        // ordinary click as well.
        return true;
    }
}
