/*
 * Click handler for a group voice dialog. It closes the dialog, then either speaks the text
 * through AudioMessageController or, when speech is unavailable or the text is null, shows a
 * loading dialog, records an analytics event and starts a group send in the background.
 */
package com.alnera.video.vibe.internal.dialog;

import android.content.Context;
import android.view.View;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import app.analytics2.EventRecord;
import app.dialog5.CommonDialogUtils;
import app.ui6.LtrDialog;
import app.text.StringDecoder;
import app.log3.FlagDefaults;

public final class GroupVoiceClickListener implements View.OnClickListener {
    public final LtrDialog dialog;
    public final String text;
    public final AudioMessageController audioMessageController;
    public final Context context;

    public GroupVoiceClickListener(LtrDialog dialog, String text, AudioMessageController audioMessageController, Context context) {
        this.dialog = dialog;
        this.text = text;
        this.audioMessageController = audioMessageController;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (AudioMessageController.isSpeechAvailable && text != null) {
            AudioMessageController.speak(text);
        } else {
            // The loading dialog is kept in AudioMessageController's static dialog field, not a
            // local, so it stays reachable after this listener returns.
            AudioMessageController.dialog = CommonDialogUtils.showLoadingDialog(context, false, 62);
            AudioMessageController.dialog.show();
            FlagDefaults.INSTANCE.dispatchWithDefaults(new EventRecord(StringDecoder.decode("gro(up_)voi*ce_+sen,d")), false, 3);
            // Launched in GlobalScope, the send is not bound to the dialog, view or context and
            // keeps running after they are gone.
            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SpeechGroupSender(2, null));
        }
    }
}
