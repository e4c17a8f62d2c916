/*
 * Saves the chosen languages on the language screen. A tap disables the button. If the adapter's
 * joined selection is non-empty, the loading dialog is shown and the selection goes through
 * UserProfileViewModel.updateUserInfo. The button is re-enabled after 600 ms either way.
 */
package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.LanguageSettingActivity;
import app.home.UserProfileViewModel;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

public final class SubmitClickListener implements View.OnClickListener {
    public final View view;
    public final LanguageSettingActivity dialogOwner;

    public SubmitClickListener(TextView button, LanguageSettingActivity dialog) {
        this.view = button;
        this.dialogOwner = dialog;
    }

    @Override
    public void onClick(View widget) {
        View button = this.view;
        button.setClickable(false);

        String joined = (dialogOwner.languageAdapter == null ? null : dialogOwner.languageAdapter).joinSelected();
        // With nothing selected no request is sent, but the reset below still runs.
        if (joined.length() > 0) {
            ((Dialog) dialogOwner.getLoadingDialog()).show();
            UserProfileViewModel update = dialogOwner.languageViewModel;
            UserProfileViewModel viewModel = (update == null ? null : update);
            String selected = (dialogOwner.languageAdapter == null ? null : dialogOwner.languageAdapter).joinSelected();
            // Only the selection is passed as a value; every other field argument is null.
            UserProfileViewModel.updateUserInfo(viewModel, null, null, null, null, null, null, null, null, selected, null, 31743);
        }

        // re-enable after a short delay to swallow repeated taps
        button.postDelayed(new SubmitClickResetRunnable(button), 600L);
    }
}
