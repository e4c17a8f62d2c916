/*
 * Observes string messages for ProfileEditActivity. On each message it dismisses the activity's
 * loading dialog and shows the message as a short toast.
 */
package app.ui9;

import app.interests.ui.ProfileEditActivity;
import app.audio2.ToastUtils;

import android.app.Dialog;

import androidx.lifecycle.Observer;

public final class StringObserver implements Observer {
    public final ProfileEditActivity activity;

    public StringObserver(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        String message = (String) it;
        int i = ProfileEditActivity.$stable;
        ((Dialog) this.activity.getLoadingDialog()).dismiss();
        ToastUtils.showShortToast(message);
    }
}
