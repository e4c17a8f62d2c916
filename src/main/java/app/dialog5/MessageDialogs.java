/*
 * Builds and shows a message dialog with a title, a message, a confirm button that dismisses and
 * runs a callback, and an optional cancel button. Optional settings follow a mask convention in
 * which a set bit replaces the caller's argument with a default. showMessageHtmlDialog builds the
 * same dialog and then resets the message text from HTML.
 */
package app.dialog5;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.audio2.DialogFactory;
import app.audio2.ResourceUtils;
import app.storage.ActivityUtils;
import app.ui6.LtrDialog;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.dialog.DismissAndInvokeClickListener2;

import kotlin.jvm.functions.Function0;

public final class MessageDialogs {
    /** The message dialog with every optional setting at its default. */
    public static LtrDialog showMessageDialog(Context context, String title, String message, Function0 onConfirm) {
        // 1008 is 16+32+64+128+256+512, so every mask bit is set: color 0, cancel button shown,
        // cancelable, gravity null, a no-op cancel action and the confirm text from R.string.ivw.
        return showMessageDialog$default(context, title, message, onConfirm, 0, null, null, null, 1008);
    }

    /** The message dialog with the message rendered from HTML; other settings at their defaults. */
    public static LtrDialog showMessageHtmlDialog(Context context, String title, String message, Function0 onConfirm) {
        // The dialog is built, and shown when the context allows, before the text is replaced, so
        // the plain text set earlier is overwritten. A null message leaves the view hidden.
        LtrDialog dialog = showMessageDialog(context, title, message, onConfirm);
        TextView messageView = dialog.findViewById(R.id.g4l);
        if (messageView != null && message != null) {
            messageView.setText(android.text.Html.fromHtml(message, android.text.Html.FROM_HTML_MODE_LEGACY));
        }
        return dialog;
    }

    /** Same as showMessageDialog$default: bits in mask pick the defaults. */
    public static LtrDialog showMessageDialog(Context context, String title, String message, Function0 onConfirm, int confirmColor, Integer gravity, Function0 onCancel, String confirmText, int mask) {
        return showMessageDialog$default(context, title, message, onConfirm, confirmColor, gravity, onCancel, confirmText, mask);
    }

    public static LtrDialog showMessageDialog$default(Context context, String str, String str2, Function0 function0, int i, Integer num, Function0 function02, String str3, int i2) {
        boolean cancelable = false;
        // Bit 16 clears the confirm color to 0, which the code below treats as keeping the
        // layout's color.
        if ((i2 & 16) != 0) {
            i = 0;
        }
        // Bits 32 and 64 do not choose between an argument and a default: the cancel button and
        // cancelability are on only when their bit is set.
        boolean showCancel = (i2 & 32) != 0;
        if ((i2 & 64) != 0) {
            cancelable = true;
        }
        Integer gravity;
        // Bit 128 drops the gravity argument; a null gravity leaves the message view's gravity
        // untouched.
        if ((i2 & 128) != 0) {
            gravity = null;
        } else {
            gravity = num;
        }
        // Bit 256 swaps in a no-op lambda, so the cancel action is non-null even when none is
        // passed.
        Function0 onCancel = (i2 & 256) != 0 ? () -> kotlin.Unit.INSTANCE : function02;
        // Bit 512 takes the confirm label from R.string.ivw instead of str3.
        String confirmText = (i2 & 512) != 0 ? ResourceUtils.getString(R.string.ivw) : str3;
        View inflate = LayoutInflaterHolder.from(context).inflate(R.layout.d_1, null);
        LtrDialog ltrDialog = DialogFactory.createCustomDialog(context, inflate, false, false, false, false, false, false, 0.0f, 508);
        TextView textView = (TextView) inflate.findViewById(R.id.go8);
        TextView textView2 = (TextView) inflate.findViewById(R.id.g4l);
        TextView textView3 = (TextView) inflate.findViewById(R.id.tvConfirm);
        View cancelView = (TextView) inflate.findViewById(R.id.tvCancel);
        if (str != null) {
            textView.setText(str);
        } else {
            // A null title or message hides its view.
            textView.setVisibility(View.GONE);
        }
        if (str2 != null) {
            textView2.setText(str2);
        } else {
            textView2.setVisibility(View.GONE);
        }
        // A color of 0 means keep the layout's confirm color, so 0 itself cannot be applied
        // through this argument.
        if (i != 0) {
            textView3.setTextColor(i);
        }
        if (gravity != null) {
            textView2.setGravity(gravity);
        }
        textView3.setText(confirmText);
        textView3.setOnClickListener(new DismissClickListener(ltrDialog, function0));
        // The cancel view gets a listener only when bit 32 asked for it; otherwise it is hidden
        // and no button here calls onCancel.
        if (showCancel) {
            cancelView.setOnClickListener(new DismissAndInvokeClickListener2(ltrDialog, onCancel, 1));
        } else {
            cancelView.setVisibility(View.GONE);
        }
        // One flag controls both back-button cancel and touch-outside cancel.
        ltrDialog.setCancelable(cancelable);
        ltrDialog.setCanceledOnTouchOutside(cancelable);
        // A destroyed or finishing context skips show, but the built dialog is still returned.
        if (!ActivityUtils.isDestroyedOrFinishing(context)) {
            ltrDialog.show();
        }
        return ltrDialog;
    }
}
