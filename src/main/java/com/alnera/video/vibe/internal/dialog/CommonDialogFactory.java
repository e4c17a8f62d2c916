/*
 * Builds a non-cancelable two-button confirmation dialog from a layout, sets its message and wires
 * the confirm and cancel views to caller-supplied actions. It returns the dialog without showing
 * it.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;
import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;
import app.ui6.LtrDialog;
import app.audio2.DialogFactory;

public final class CommonDialogFactory {

    public static final CommonDialogFactory INSTANCE = new CommonDialogFactory();

    /**
     * Neither the back key nor an outside tap closes this dialog, so it ends only through the
     * wired buttons or what their actions do.
     */
    public static LtrDialog createDialog(FragmentActivity activity, String message, Function1 leftAction, Function1 rightAction) {
        View rootView = LayoutInflaterHolder.from(activity).inflate(R.layout.d_n, null, false);
        AppCompatImageView closeView = rootView.findViewById(R.id.ooh);
        AppCompatImageView confirmView = rootView.findViewById(R.id.nhl);
        TextView messageView = rootView.findViewById(R.id.grd);
        TextView cancelView = rootView.findViewById(R.id.nkg);
        // The caller must show the returned dialog, since nothing here calls show.
        LtrDialog dialog = DialogFactory.createCustomDialog(activity, rootView, false, false, false, false, false, false, 0.0F, 508);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        messageView.setText(message);
        // The right action is handed the dialog (MultiActionClickListener type 0) and owns what
        // happens after the confirm tap.
        confirmView.setOnClickListener(new MultiActionClickListener(0, rightAction, dialog));
        // Cancel dismisses the dialog first and then passes it to leftAction, so leftAction always
        // receives a dialog that is already closing.
        cancelView.setOnClickListener(new SwitchableClickListener(0, dialog, leftAction));
        return dialog;
    }
}
