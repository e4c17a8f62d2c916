/*
 * Runs one of seven actions on a target object when a view is clicked, chosen by kind. The actions
 * open a list page from account settings, reset a search box's text, save typed text to KvStore
 * and toast it, dismiss either of two dialog types, clear a view model's state, and forward to a
 * capture layout's listener. Kinds 0 to 5 have their own cases, and every other value takes the
 * capture-layout branch. The target must be of the type the chosen case casts to, or the click
 * throws ClassCastException.
 */
package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AccountSettingsFragment;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.ListPageFragment;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.SearchFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.audio2.ToastUtils;
import com.luck.picture.lib.camera.listener.ClickListener;
import app.debug2.ConfirmDialogHelper;
import app.privateroom2.PrivateRoomFragment;
import app.storage.KvStore;
import app.text.AppHelper;
import app.ui6.LtrDialog;
import app.user.UserManager;
import app.viewmodel.NextTopicViewModel;
import kotlin.Lazy;

import com.luck.picture.lib.camera.view.CaptureLayout;

/** Click handler whose action is chosen by {@code kind}. */
public final class DialogActionClick implements View.OnClickListener {
    /**
     * Values other than 0 to 5, negatives included, reach the default CaptureLayout case.
     */
    public final int kind;
    public final Object target;

    public DialogActionClick(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                AccountSettingsFragment accountSettingsFragment = (AccountSettingsFragment) obj;
                String str = AccountSettingsFragment.TAG;
                // The fragment serves as the Intent's Context, and ListPageFragment is the class
                // started.
                accountSettingsFragment.startActivity(new Intent((Context) accountSettingsFragment, (Class<?>) ListPageFragment.class));
                return;
            case 1:
                // searchInput is used as read. A null field leads to a NullPointerException at
                // setText.
                TextView searchInput = ((SearchFragment) obj).searchInput;
                if (searchInput == null) {
                    searchInput = null;
                }
                searchInput.setText(AppHelper.removeMarkers(""));
                return;
            case 2:
                EditText editText = (EditText) obj;
                ConfirmDialogHelper restartDialogHelper = ConfirmDialogHelper.INSTANCE;
                // The text is read before the UserManager check. It is stored as the value, and
                // the key is the result of AppHelper.removeMarkers. The long toast shows a prefix
                // followed by the same text.
                String obj2 = editText.getText().toString();
                if (UserManager.instance != null) {
                    KvStore kvStore = KvStore.instance;
                    String removeMarkers = AppHelper.removeMarkers("cou");
                    kvStore.getClass();
                    KvStore.putValue(obj2, removeMarkers);
                    Lazy toastInstance = ToastUtils.instance;
                    ToastUtils.showLongToast(AppHelper.removeMarkers("set( co)u:") + obj2);
                    return;
                }
                // With no UserManager instance, throw null raises a NullPointerException, and
                // nothing is stored or toasted.
                throw null;
            // Kind 3 expects an LtrDialog. Kind 4 accepts any Dialog.
            case 3:
                ((LtrDialog) obj).dismiss();
                return;
            case 4:
                ((Dialog) obj).dismiss();
                return;
            case 5:
                NextTopicViewModel nextTopicViewModel = ((PrivateRoomFragment) obj).getViewModel6();
                // A null view model from getViewModel6 makes the click a no-op.
                if (nextTopicViewModel != null) {
                    nextTopicViewModel.clearState();
                    return;
                }
                return;
            default:
                ClickListener listener = ((CaptureLayout) obj).Kw;
                // A CaptureLayout with no listener in Kw ignores the click.
                if (listener != null) {
                    listener.onClick();
                    return;
                }
                return;
        }
    }
}
