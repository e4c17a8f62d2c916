/*
 * Builds three dialogs from inflated layouts through DialogFactory: a confirm/cancel prompt, a
 * single-button notice and a two-button dialog with configurable texts. Each method inflates its
 * layout with no parent and wraps it in a dialog. It then looks up views by id, wires button
 * listeners that dismiss the dialog and run the given callback, and returns the dialog. None of
 * the methods call show() themselves, so the caller decides when the dialog appears.
 */
package app.obvoro;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.audio2.DialogFactory;
import app.storage.AppUtils;
import app.ui6.LtrDialog;
import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.dialog.DismissAndInvokeClickListener;
import app.format.ErrorLogHelper2;
import kotlin.jvm.functions.Function0;

public final class ConfirmDialogs {
    /**
     * Touching outside closes this dialog, while onCancel and onConfirm are wired only to the two
     * buttons. The confirm label comes from confirmText and the cancel label keeps the text the
     * layout gives it.
     */
    public static final LtrDialog showConfirmDialog(final Context context, final String confirmText, final Function0 onConfirm, final Function0 onCancel) {
        LayoutInflater layoutInflater = LayoutInflaterHolder.from(context);
        View view = layoutInflater.inflate(R.layout.d9v, null);
        LtrDialog dlg = DialogFactory.createDialog(context, view, false, 28);
        dlg.setCanceledOnTouchOutside(true);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvConfirm = view.findViewById(R.id.tvConfirm);
        tvConfirm.setText(confirmText);
        tvCancel.setOnClickListener(new DismissAndInvokeClickListener(dlg, onCancel));
        tvConfirm.setOnClickListener(new DialogDismissClickListener(tvConfirm, dlg, onConfirm));
        return dlg;
    }

    /**
     * The confirm dialog without a cancel callback: the cancel button only dismisses it, as the
     * no-op cancel actions of the four-argument callers do.
     */
    public static final LtrDialog showConfirmDialog(final Context context, final String confirmText, final Function0 onConfirm) {
        return showConfirmDialog(context, confirmText, onConfirm, () -> kotlin.Unit.INSTANCE);
    }

    public static final LtrDialog showNoticeDialog(final Context context, final String title, final String content, final Function0 onConfirm) {
        LayoutInflater layoutInflaterHolder = LayoutInflaterHolder.from(context);
        View inflate = layoutInflaterHolder.inflate(R.layout.d1k, null);
        LtrDialog ltrDialog = DialogFactory.createCustomDialog(context, inflate, false, false, false, false, false, false, 0.0f, 508);
        TextView tvTitle = (TextView) ErrorLogHelper2.findView(ltrDialog, false, false, inflate, R.id.go8);
        TextView tvContent = (TextView) inflate.findViewById(R.id.g4l);
        TextView tvConfirm = (TextView) inflate.findViewById(R.id.tvConfirm);
        tvTitle.setText(title);
        tvContent.setText(content);
        // TextUtils.isEmpty is true for null as well as for an empty string, so a missing title or
        // content hides its view instead of leaving a blank row.
        AppUtils.setVisible(tvTitle, !TextUtils.isEmpty(title));
        AppUtils.setVisible(tvContent, !TextUtils.isEmpty(content));
        tvConfirm.setOnClickListener(new CallbackDismissClickListener2(tvConfirm, ltrDialog, onConfirm));
        return ltrDialog;
    }

    public static final LtrDialog showThreeTextDialog(final Context context, final String title, final String content,
                                                       final String confirmText, final Function0 onConfirm,
                                                       final Function0 onCancel) {
        LayoutInflater layoutInflater = LayoutInflaterHolder.from(context);
        View view = layoutInflater.inflate(R.layout.d__, null);
        LtrDialog dialog = DialogFactory.createCustomDialog(context, view, false, false, false, false, false, false, 0.0f, 508);
        // Unlike the confirm dialog, touching outside does not close this one, so one of the two
        // buttons has to be used.
        dialog.setCanceledOnTouchOutside(false);
        TextView btnCancel = view.findViewById(R.id.n1u);
        TextView btnConfirm = view.findViewById(R.id.n5a);
        TextView tvContent = view.findViewById(R.id.g4l);
        // A null argument leaves the layout's own text in place, and each non-null string replaces
        // it.
        if (title != null) { tvContent.setText(title); }
        if (content != null) { btnConfirm.setText(content); }
        if (confirmText != null) { btnCancel.setText(confirmText); }
        btnCancel.setOnClickListener(new DismissInvokeClickListener(dialog, onCancel));
        btnConfirm.setOnClickListener(new DismissOnClickListener2(btnConfirm, dialog, onConfirm));
        return dialog;
    }
}
