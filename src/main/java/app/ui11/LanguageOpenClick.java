/*
 * Opens MyLanguageActivity from the account settings screen when clicked. It first makes the
 * stored text view unclickable, then posts LanguageClickReenabler to restore it after 600 ms, so a
 * quick second tap does not start a second activity.
 */
package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AccountSettingsFragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alnera.video.vibe.internal.activity.me.MyLanguageActivity;

import java.util.Map;

public final class LanguageOpenClick implements View.OnClickListener {
    public final View view;
    public final AccountSettingsFragment context;

    public LanguageOpenClick(TextView view2, AccountSettingsFragment accountSettingsFragment) {
        this.view = view2;
        this.context = accountSettingsFragment;
    }

    @Override
    public final void onClick(View view2) {
        this.view.setClickable(false);
        Map<String, String> map = MyLanguageActivity.languageNames;
        // AccountSettingsFragment is passed directly as the Intent's Context, which compiles only
        // because it is a Context subtype.
        this.context.startActivity(new Intent(this.context, MyLanguageActivity.class));
        this.view.postDelayed(new LanguageClickReenabler(this.view), 600);
    }
}
