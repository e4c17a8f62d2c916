/*
 * Builds and shows an option dialog with five buttons: retry, report, block, cancel and confirm.
 * Each button is wired to its own click object holding the DialogEventHandler and the dialog.
 * Three booleans decide whether the retry, confirm and block buttons are visible, and
 * showWithDefaults$default fills those booleans from a mask.
 */
package app.dialog5;

import app.storage.AppUtils;
import app.ui6.LtrDialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;

import app.audio2.ClickListeners;
import app.audio2.DialogFactory;
import androidx.fragment.app.FragmentActivity;

public final class OptionDialogs {
    public static void showWithDefaults$default(FragmentActivity activity, DialogEventHandler dialogEventHandler, boolean z, boolean z2, int i) {
        // Bits 4 and 8 force z and z2 to false, and bit 16 alone decides z3. For example, i = 28
        // hides retry and confirm and shows block.
        showOptionDialog(activity, dialogEventHandler, (i & 4) != 0 ? false : z, (i & 8) != 0 ? false : z2, (i & 16) != 0);
    }

    public static final LtrDialog showOptionDialog(Context context, DialogEventHandler dialogEventHandler, boolean z, boolean z2, boolean z3) {
        View inflate = LayoutInflaterHolder.from(context).inflate(R.layout.d1e, null);
        LtrDialog ltrDialog = DialogFactory.createDialog(context, inflate, true, 24);
        TextView textView = (TextView) inflate.findViewById(R.id.goz);
        TextView textView2 = (TextView) inflate.findViewById(R.id.glc);
        TextView textView3 = (TextView) inflate.findViewById(R.id.gk9);
        TextView textView4 = (TextView) inflate.findViewById(R.id.tvCancel);
        TextView textView5 = (TextView) inflate.findViewById(R.id.g7m);
        // Every button goes through setThrottledClickListener with the same throttle value of 50.
        ClickListeners.setThrottledClickListener(textView, 50L, new OptionRetryClick(dialogEventHandler, ltrDialog));
        ClickListeners.setThrottledClickListener(textView2, 50L, new OptionReportClick(dialogEventHandler, ltrDialog));
        ClickListeners.setThrottledClickListener(textView3, 50L, new OptionBlockClick(dialogEventHandler, ltrDialog));
        ClickListeners.setThrottledClickListener(textView4, 50L, new OptionCancelClick(dialogEventHandler, ltrDialog));
        ClickListeners.setThrottledClickListener(textView5, 50L, new OptionConfirmClick(dialogEventHandler, ltrDialog));
        // Cancelling by back or outside touch also reaches the handler, as onCancel.
        ltrDialog.setOnCancelListener(new DialogCancelListener(dialogEventHandler, ltrDialog));
        // Only the retry, block and confirm buttons are toggled; report and cancel keep the
        // layout's visibility.
        AppUtils.setVisible(textView5, z2);
        AppUtils.setVisible(textView, z);
        AppUtils.setVisible(textView3, z3);
        ltrDialog.show();
        return ltrDialog;
    }
}
