/*
 * Click handler for a VIP entry shown in a dialog. It opens VipCardActivity with a source string
 * that ends in LevelState.level. Then it closes the dialog, logs a click event through
 * FlagDefaults, runs the callback and re-enables itself after 600 ms.
 */
package app.blockdialog;

import app.analytics2.EventRecord;
import app.coroutine2.PayReporter;
import app.log3.FlagDefaults;
import app.text.AppHelper;
import app.ui6.LtrDialog;

import chat.NoOpAction;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.alnera.video.vibe.internal.activity.VipCardActivity;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;
import kotlin.jvm.functions.Function0;

public final class VipCardClickListener implements View.OnClickListener {
    public final View view;
    public final Context context;
    public final String source;
    public final String actionTag;
    public final Dialog dialog;
    public final Function0 callback;

    public VipCardClickListener(View view, Context context, String source,
                                 String actionTag, LtrDialog dialog, NoOpAction f) {
        this.view = view;
        this.context = context;
        this.source = source;
        this.actionTag = actionTag;
        this.dialog = dialog;
        this.callback = f;
    }

    @Override
    public final void onClick(View view) {
        // Disabling the view first stops rapid repeat taps from opening the VIP page more than
        // once before the reset runnable fires.
        this.view.setClickable(false);
        // The source is the marker-cleaned prefix followed by the current LevelState.level, read
        // at click time.
        VipCardActivity.Launcher.open(context,
                AppHelper.removeMarkers("vip(_gu)ide*_") + LevelState.level,
                EventScene.ChatVip, this.source, this.actionTag);
        dialog.dismiss();
        boolean dStatus = PayReporter.INSTANCE.getSdkAvailable();
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(new EventRecord(AppHelper.removeMarkers("vip(_im)_en*try+_cl,ick-ed")), false, 3);
        // The callback runs after the dialog is dismissed and the event has been sent.
        callback.invoke();
        this.view.postDelayed(new ViewResetRunnable(this.view), 600L);
    }
}
