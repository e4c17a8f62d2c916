/*
 * Click handler that closes the current dialog and opens a second one inflated from layout d_b.
 * The second dialog's message is string iup formatted with string ie6. Tapping its n5a text runs
 * the given callback through ClickOnceListener. The originally tapped view stays non-clickable for
 * 600 ms.
 */
package com.alnera.video.vibe.internal.dialog;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AccountSettingsFragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;
import kotlin.jvm.functions.Function0;

public final class ErrorReportClickListener implements View.OnClickListener {
    public final View view;
    public final app.ui6.LtrDialog dialog;
    public final Context context;
    public final Function0 listener;

    public ErrorReportClickListener(TextView textView, app.ui6.LtrDialog ltrDialog, AccountSettingsFragment fragment, app.ui11.SyncUserAction syncUserAction) {
        view = textView;
        dialog = ltrDialog;
        // The fragment is stored as the Context used for inflation and string lookup, so it must
        // stay usable until the click happens.
        context = fragment;
        listener = syncUserAction;
    }

    @Override
    public final void onClick(View view2) {
        View view = this.view;
        view.setClickable(false);
        dialog.dismiss();
        Context context = this.context;
        View inflate = LayoutInflaterHolder.from(context).inflate(R.layout.d_b, null);
        // The flags and numbers are passed through to DialogFactory unchanged.
        app.ui6.LtrDialog createCustomDialog = app.audio2.DialogFactory.createCustomDialog(context, inflate, false, false, false, false, false, false, 0.0F, 508);
        // Touching outside closes the second dialog; tapping n5a only runs the callback through
        // ClickOnceListener.
        createCustomDialog.setCanceledOnTouchOutside(true);
        TextView textView = (TextView) inflate.findViewById(R.id.n5a);
        String string = context.getString(R.string.ie6);
        ((TextView) inflate.findViewById(R.id.nll)).setText(context.getString(R.string.iup, string));
        textView.setOnClickListener(new ClickOnceListener(textView, listener));
        createCustomDialog.show();
        view.postDelayed(new ViewEnableRunnable2(view), 600L);
    }
}
