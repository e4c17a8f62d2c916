/*
 * Coroutine body that shows a dialog and records that it was shown. It never suspends, so the
 * whole job runs in the first invokeSuspend call and no label is kept. invoke makes a fresh copy
 * through create and starts it with Unit. The dialog's button is wired to WalletClickListener with
 * type 2, and after show a true boolean is stored under a fixed key.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.audio2.DialogFactory;
import app.storage.KvStore;
import app.text.StringDecoder;
import app.ui6.LtrDialog;
import app.format.ErrorLogHelper2;
import app.wallet.WalletClickListener;

public final class ShowDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity $activity;

    public ShowDialogCoroutine(Activity $activity, Continuation<? super ShowDialogCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$activity = $activity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ShowDialogCoroutine(this.$activity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowDialogCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The activity must be a FragmentActivity; any other Activity makes this cast throw
        // ClassCastException.
        FragmentActivity activity = (FragmentActivity) this.$activity;
        View dialogView = LayoutInflaterHolder.getInflater(activity).inflate(R.layout.d9x, null);
        LtrDialog dialog = DialogFactory.createCustomDialog(activity, dialogView, false, false, false, false, false, false, 0.0f, 508);
        ErrorLogHelper2.findView(dialog, false, false, dialogView, R.id.g7_).setOnClickListener(new WalletClickListener(2, activity, dialog));
        dialog.show();
        // The flag is written right after show, before any user interaction, so it is set even if
        // the dialog is closed at once.
        KvStore.putBooleanValue(Boolean.TRUE, StringDecoder.removeMarkers("sho(w_b)e_a*nch+or_,gui-deD.ial/og"));
        return Unit.INSTANCE;
    }
}
