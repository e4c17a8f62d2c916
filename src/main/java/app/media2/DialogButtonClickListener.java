/*
 * Click handler for a dialog button. It disables the button, stores a true flag in KvStore,
 * dismisses and forgets the holder's dialog, and launches SplashActivity from the holder's
 * context. It then posts a ClickReenabler so the button accepts taps again after 600 ms.
 */
package app.media2;

import app.game.ui.SplashActivity;
import app.storage.KvStore;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.text.StringDecoder;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final View view;
    public final DialogHolder holder;

    public DialogButtonClickListener(View view, DialogHolder holder) {
        this.view = view;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Turning clickability off first means further taps during the 600 ms window start no
        // second SplashActivity.
        view.setClickable(false);
        KvStore kvStore = KvStore.instance;
        KvStore.putBoolean2(StringDecoder.removeMarkers("has(_cl)ick*_be+aut,y_g-o"), true);
        DialogHolder dialogHolder = this.holder;
        Dialog alertDialog = dialogHolder.dialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        Context context = null;
        // The reference is cleared even when no dialog was showing, so onDetached later has
        // nothing to dismiss.
        dialogHolder.dialog = null;
        int zeroValue = SplashActivity.$stable;
        Context context2 = dialogHolder.context;
        if (context2 != null) {
            context = context2;
        }
        context.startActivity(new Intent(context, SplashActivity.class));
        view.postDelayed(new ClickReenabler(view), 600L);
    }
}
