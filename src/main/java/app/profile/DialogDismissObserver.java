/*
 * Reacts to a new avatar string by having the owning fragment load it, then closes the fragment's
 * loading dialog.
 */
package app.profile;

import android.app.Dialog;

import androidx.lifecycle.Observer;

public final class DialogDismissObserver implements Observer {

    public final MeFragment owner;

    public DialogDismissObserver(MeFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        int i = MeFragment.MATCH_RECORD_DATA_TYPE;
        MeFragment fragment = owner;
        fragment.loadAvatar(str, true);
        // The avatar load is requested first. getLoadingDialog may return null, and then nothing
        // is dismissed.
        Dialog dialog = fragment.getLoadingDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
