/*
 * Dispatches one of three click behaviors on type, reading its operands from first and second.
 * Type 0 reports an agreement click with the given click type and a decoded label, then dismisses
 * an AlertDialog. Type 1 passes a lucky-gift message's user id to the chat adapter's name-click
 * handler. Any other type dismisses a dialog unless its preview activity is finishing.
 */
package app.login;

import app.dialog.ui.ChatMessageAdapter;
import kotlin.jvm.functions.Function1;
import app.login.phone.ThirdPartyLoginActivity;
import app.message2.LuckyGiftMessage;
import app.text.StringDecoder;
import app.tracking.EventReporter;
import android.app.Dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.luck.picture.lib.PictureExternalPreviewActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * The caller must pair each type with matching objects, e.g. a String and an AlertDialog for
     * type 0; a mismatched pair throws ClassCastException only when the view is clicked.
     */
    public ActionClickListener(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                String clickType = (String) this.first;
                AlertDialog alertDialog = (AlertDialog) this.second;
                int defaultIndex = ThirdPartyLoginActivity.defaultIndex;
                String link = StringDecoder.removeMarkers("can(cel");
                // The event is reported before the dismiss, so it is recorded even though the
                // dialog closes in the same click.
                EventReporter.reportAgreementClick(clickType, link);
                alertDialog.dismiss();
                return;
            case 1:
                ChatMessageAdapter adapter = (ChatMessageAdapter) this.first;
                LuckyGiftMessage message = (LuckyGiftMessage) this.second;
                Function1 nameClick = adapter.onNameClick;
                // With no name-click handler set on the adapter, the click does nothing.
                if (nameClick != null) {
                    nameClick.invoke(message.getUserId());
                    return;
                }
                return;

            default:
                PictureExternalPreviewActivity activity = (PictureExternalPreviewActivity) this.first;
                Dialog dialog = (Dialog) this.second;
                int previewState = PictureExternalPreviewActivity.aOW;
                // Once the activity is finishing, the dialog is left alone instead of being
                // dismissed.
                if (!activity.isFinishing()) {
                    dialog.dismiss();
                }
                break;
        }
    }
}
