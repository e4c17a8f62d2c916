/*
 * Shows a payment guide dialog as one GlobalDialogQueue step and returns a Boolean through a
 * cancellable continuation. It completes with false at once if the recharge type is not 1 or 2, if
 * CommonUtils.isInterviewee() is true, or if the activity is already destroyed. Otherwise the
 * recharge type picks the texts and image, and the action button gets PayGuideClickAction.
 * Dismissal and cancellation are linked through listeners. After the dialog is shown, the current
 * time is stored under a key ending in the recharge type.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;
import kotlinx.coroutines.CancellableContinuationImpl;
import app.text.StringDecoder;

public final class PayDialogFunction implements GlobalDialogQueue.DialogShower {
    public static final PayDialogFunction INSTANCE = new PayDialogFunction();

    @Override
    public final Object show(FragmentActivity fragmentActivity, Object obj, kotlin.coroutines.Continuation<? super Boolean> continuation) {
        boolean z;
        CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl<>(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation), 1);
        cancellableContinuation.initCancellability();
        // The recharge type must be 1 or 2; for example, type 3 skips the dialog and resumes with
        // false.
        if (!app.storage.AppUtils.containsInt(app.audio2.UserConfigStore.getRechargeType(), 1, 2) || app.common.CommonUtils.isInterviewee()) {
            z = false;
            if (cancellableContinuation.isActive()) {
                cancellableContinuation.resumeWith(Boolean.valueOf(z));
            }
        } else {
            FragmentActivity fragmentActivity2 = fragmentActivity;
            View inflate = LayoutInflaterHolder.get(fragmentActivity2).inflate(R.layout.d4y, null);
            TextView textView = (TextView) inflate.findViewById(R.id.g1c);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.nro);
            TextView textView2 = (TextView) inflate.findViewById(R.id.go8);
            TextView textView3 = (TextView) inflate.findViewById(R.id.g13);
            TextView textView4 = (TextView) inflate.findViewById(R.id.g4p);
            // Type 2 shows textView3 and hides the title, and type 1 does the reverse with its own
            // strings and image.
            if (app.audio2.UserConfigStore.getRechargeType() == 2) {
                textView2.setText(fragmentActivity.getString(R.string.v9s));
                textView3.setText(fragmentActivity.getString(R.string.v9f));
                imageView.setImageResource(R.mipmap.i23);
                app.storage.AppUtils.setVisible(textView, false);
                app.storage.AppUtils.setVisible(textView3, true);
            } else {
                textView2.setText(fragmentActivity.getString(R.string.v9a));
                textView.setText(fragmentActivity.getString(R.string.v9p));
                imageView.setImageResource(R.mipmap.i26);
                app.storage.AppUtils.setVisible(textView, true);
                app.storage.AppUtils.setVisible(textView3, false);
            }
            app.ui6.LtrDialog createDialog = app.audio2.DialogFactory.createDialog(fragmentActivity2, inflate, true, 24);
            createDialog.setCanceledOnTouchOutside(true);
            app.ui10.ViewUtilsKt.setClickListener(textView4, new PayGuideClickAction(fragmentActivity, createDialog));
            // The dismiss listener is given the continuation, and the cancellation handler is
            // given the dialog, so each side can reach the other.
            createDialog.setOnDismissListener(new ResumeOnDismissListener2(cancellableContinuation));
            cancellableContinuation.invokeOnCancellation(new DismissOnErrorAction(createDialog));
            // The show timestamp is written only when the dialog is actually shown; a destroyed
            // activity resumes with false instead.
            if (!app.storage.ActivityUtils.isActivityDestroyed(fragmentActivity)) {
                createDialog.show();
                // Appending the type keeps a separate record for each recharge type; for example,
                // type 2 writes to the key ending in 2.
                String str = StringDecoder.AppHelper.removeMarkers("key(_pa)y_a*ct_+gui,de_-ts") + app.audio2.UserConfigStore.getRechargeType();
                app.storage.KvStore kvStore = app.storage.KvStore.INSTANCE;
                Long valueOf = Long.valueOf(System.currentTimeMillis());
                app.storage.KvStore.putValue(valueOf, str);
                app.audio2.Logger.INSTANCE.debug(StringDecoder.AppHelper.removeMarkers("xhs(-Us)erD*ial+og"), StringDecoder.AppHelper.removeMarkers("sho(w p)ay *act+ di,alo-g"));
            } else {
                z = false;
                if (cancellableContinuation.isActive()) {
                    cancellableContinuation.resumeWith(Boolean.valueOf(z));
                }
            }
        }
        // Returns false at once on the early paths; otherwise it returns the suspended marker
        // until a listener resumes the continuation.
        Object result = cancellableContinuation.getResult();
        return result;
    }
}
