/*
 * On click, builds the account settings screen's confirmation dialog once, stores it in the host's
 * loadingDialog field, and shows it unless it is already visible. The clicked view is disabled and
 * restored 600 ms later by DialogClickReenabler. The dialog's message embeds the wallet balance,
 * marked with a color span and a style span. One button dismisses the dialog through
 * DismissClickListener, and the other hands the dialog and a SyncUserAction to
 * ErrorReportClickListener.
 */
package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AccountSettingsFragment;

import android.app.Dialog;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import app.audio2.DialogFactory;
import app.strings.StringUtils2;
import app.text.AppHelper;
import app.ui6.LtrDialog;
import app.user.UserManager;
import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.dialog.ErrorReportClickListener;
import com.alnera.video.vibe.internal.dialog.DismissClickListener;

/** Builds the confirmation dialog on first use and shows it. */
public final class ShowDialogClick implements View.OnClickListener {
    public final View view;
    public final AccountSettingsFragment host;

    public ShowDialogClick(TextView view2, AccountSettingsFragment accountSettingsFragment) {
        this.view = view2;
        this.host = accountSettingsFragment;
    }

    @Override
    public final void onClick(View view2) {
        this.view.setClickable(false);
        // The balance is read only when the dialog is first built. Later clicks reuse that dialog,
        // so its message keeps the balance from that first click.
        if (this.host.loadingDialog == null) {
            String valueOf = String.valueOf(UserManager.wallet.getBalance());
            AccountSettingsFragment accountSettingsFragment = this.host;
            SyncUserAction syncUserAction = new SyncUserAction(accountSettingsFragment);
            View inflate = LayoutInflaterHolder.from(accountSettingsFragment).inflate(R.layout.d_l, null);
            LtrDialog createCustomDialog = DialogFactory.createCustomDialog(accountSettingsFragment, inflate, false, false, false, false, false, false, 0.0f, 508);
            createCustomDialog.setCanceledOnTouchOutside(true);
            TextView textView = (TextView) inflate.findViewById(R.id.nj8);
            TextView textView2 = (TextView) inflate.findViewById(R.id.n1u);
            TextView textView3 = (TextView) inflate.findViewById(R.id.n5a);
            String string = accountSettingsFragment.getString(R.string.vaw, valueOf);
            // start is where the balance text sits inside the formatted message. Both spans run
            // from start to start plus the balance length, so a balance "120" found at index 8
            // covers 8 to 11.
            int start = StringUtils2.indexOf(string, valueOf, 0, false, 6);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(AppHelper.removeMarkers("#F0(5E9)5")));
            StyleSpan styleSpan = new StyleSpan(1);
            spannableStringBuilder.setSpan(foregroundColorSpan, start, valueOf.length() + start, 33);
            spannableStringBuilder.setSpan(styleSpan, start, valueOf.length() + start, 33);
            textView.setText(spannableStringBuilder);
            textView2.setOnClickListener(new DismissClickListener(createCustomDialog, 1));
            textView3.setOnClickListener(new ErrorReportClickListener(textView3, createCustomDialog, accountSettingsFragment, syncUserAction));
            // Storing the dialog here is what stops later clicks from building it again.
            accountSettingsFragment.loadingDialog = createCustomDialog;
        }
        Dialog dialog = this.host.loadingDialog;
        // show is called only when the dialog exists and is not already showing.
        if (dialog != null && !dialog.isShowing()) {
            Dialog dialog2 = this.host.loadingDialog;
            if (dialog2 != null) {
                dialog2.show();
            }
        }
        this.view.postDelayed(new DialogClickReenabler(this.view), 600);
    }
}
