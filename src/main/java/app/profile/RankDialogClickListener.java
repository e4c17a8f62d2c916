/*
 * Debounced click handler that closes ProfileAvatarFragment's avatar dialog. It logs a user-action
 * event when buildAvatarStatParams returns one, dismisses the dialog, and relies on
 * RankDialogReenableRunnable to make the clicked view clickable again after 600 ms.
 */
package app.profile;

import android.app.AlertDialog;
import android.view.View;

import app.analytics2.EventRecord;
import app.log3.FlagDefaults;
import app.text.StringDecoder;

public final class RankDialogClickListener implements View.OnClickListener {
    public final AlertDialog $this_apply$inlined;
    public final ProfileAvatarFragment $this_avatarPop$inlined;
    public final View $this_setDebouncedClickListener;

    public RankDialogClickListener(View view, ProfileAvatarFragment profileAvatarFragment, AlertDialog alertDialog) {
        this.$this_setDebouncedClickListener = view;
        this.$this_avatarPop$inlined = profileAvatarFragment;
        this.$this_apply$inlined = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        View view2 = this.$this_setDebouncedClickListener;
        view2.setClickable(false);
        EventRecord eventRecordAvatarStatParams = this.$this_avatarPop$inlined.buildAvatarStatParams(this.$this_avatarPop$inlined);
        // Logging is skipped on a null event, but the dismiss below still happens, so the dialog
        // closes whether or not analytics data exists.
        if (eventRecordAvatarStatParams != null) {
            eventRecordAvatarStatParams.putParam(StringDecoder.decode("use(r_a)cti*on"), StringDecoder.decode("ava(tar)_ra*nk_+dia,log-_ca.nce/l"));
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecordAvatarStatParams, false, 3);
        }
        this.$this_apply$inlined.dismiss();
        view2.postDelayed(new RankDialogReenableRunnable(view2), 600L);
    }
}
