package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AccountSettingsFragment;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.LauncherIconActivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * Opens the launcher icon screen and keeps the clicked view disabled for 600 ms
 * so that repeated taps do not start it twice.
 */
public final class StartActivityClickListener implements View.OnClickListener {
    public final View host;

    public final AccountSettingsFragment settingsPage;

    public StartActivityClickListener(TextView launcherTv, AccountSettingsFragment accountSettingsFragment) {
        this.host = launcherTv;
        this.settingsPage = accountSettingsFragment;
    }

    @Override
    public final void onClick(View view) {
        View host = this.host;
        // Disabled before the activity starts so a second tap within 600 ms has no effect.
        host.setClickable(false);
        // The settings page serves as the Context for the launch.
        Context ctx = settingsPage;
        ctx.startActivity(new Intent(ctx, LauncherIconActivity.class));
        // Restores clickability after 600 ms.
        host.postDelayed(new ReEnableClickRunnable(host), 600L);
    }
}
