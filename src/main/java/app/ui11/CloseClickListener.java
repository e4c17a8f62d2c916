/*
 * Runs one of six actions on a target object when a view is clicked, chosen by kind. The actions
 * open a screen from account settings, leave a preview screen, dismiss a tooltip popup with crash
 * logging, clear a stored boolean flag and broadcast it, dismiss a dialog, and start a seat load
 * on the profile fragment. The switch has no default, so a kind outside 0 to 5 makes the click do
 * nothing. The target's runtime type must match the cast in the chosen case.
 */
package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AboutFragment;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AccountSettingsFragment;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.PreviewMediaActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.call2.BooleanValue;
import app.crash.CrashLogger;
import app.debug2.ConfirmDialogHelper;
import app.eventbus.EventBus;
import app.settings.store.AppSettings;
import app.profile.CustomSeatLoader;
import app.profile.MeFragment;
import app.storage.KvStore;
import app.text.AppHelper;
import app.ui6.LtrDialog;
import app.user.UserManager;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.Lazy;
import androidx.lifecycle.LifecycleKt;

/** Click handler whose action is chosen by {@code kind}. */
public final class CloseClickListener implements View.OnClickListener {
    /**
     * Selects the case in onClick. Values other than 0 to 5 match nothing.
     */
    public final int kind;
    /**
     * Cast per case, so its type must agree with kind.
     */
    public final Object target;

    public CloseClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        // Kinds 0 to 5 have their own branches.
        switch (i) {
            case 0:
                AccountSettingsFragment accountSettingsFragment = (AccountSettingsFragment) obj;
                String str = AccountSettingsFragment.TAG;
                // AccountSettingsFragment serves as the Intent's Context, and the class started is
                // AboutFragment.
                accountSettingsFragment.startActivity(new Intent((Context) accountSettingsFragment, (Class<?>) AboutFragment.class));
                return;
            case 1:
                PreviewMediaActivity previewMediaActivity = (PreviewMediaActivity) obj;
                // While isUpload is set, the user is asked to confirm leaving. Otherwise the
                // screen finishes at once.
                if (previewMediaActivity.isUpload) {
                    previewMediaActivity.showExitConfirm();
                    return;
                } else {
                    previewMediaActivity.finish();
                    return;
                }
            case 2:
                com.facebook.login.widget.ToolTipPopup widget = (com.facebook.login.widget.ToolTipPopup) obj;
                Class<com.facebook.login.widget.ToolTipPopup> cls = com.facebook.login.widget.ToolTipPopup.class;
                // If CrashLogger.ignoredClasses contains ToolTipPopup, the click does nothing.
                // Otherwise any Throwable from dismiss is passed to CrashLogger.log and does not
                // leave onClick.
                if (!CrashLogger.ignoredClasses.contains(cls)) {
                    try {
                        widget.dismiss();
                        return;
                    } catch (Throwable th) {
                        CrashLogger.log(cls, th);
                        return;
                    }
                } else {
                    return;
                }
            case 3:
                Dialog dialog = (Dialog) obj;
                ConfirmDialogHelper restartDialogHelper = ConfirmDialogHelper.INSTANCE;
                Lazy prefsInstance = AppSettings.prefsLazy;
                String removeMarkers = AppHelper.removeMarkers("eas(ter)_eg*g");
                // The flag is cleared in three places in order: the preferences, then KvStore
                // under the same key, then a BooleanValue(false) posted on the EventBus. The
                // dialog is dismissed only after all three.
                AppSettings.getPrefs().putBoolean(removeMarkers, false);
                if (UserManager.instance != null) {
                    KvStore kvStore = KvStore.instance;
                    String removeMarkers2 = AppHelper.removeMarkers("eas(ter)_eg*g");
                    Boolean value = Boolean.FALSE;
                    kvStore.getClass();
                    KvStore.putValue(value, removeMarkers2);
                    EventBus eventBus = EventBus.instance;
                    EventBus.post(new BooleanValue(false));
                    dialog.dismiss();
                    return;
                }
                // With no UserManager instance, throw null raises a NullPointerException. The
                // preference write above has already happened, and the dialog is not dismissed.
                throw null;
            case 4:
                ((LtrDialog) obj).dismiss();
                // The target must be an LtrDialog.
                return;
            case 5:
                MeFragment meFragment = (MeFragment) obj;
                int defaultValue = MeFragment.DEFAULT_VALUE;
                // The loading dialog, if present, is shown before the seat request is launched on
                // Dispatchers.getMain() in a scope obtained from the fragment's lifecycle.
                Dialog loadingDialog = meFragment.getLoadingDialog();
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                // launch returns at once with CoroutineStart.DEFAULT, so onClick does not wait for
                // the load. The clicked view and the fragment are passed to CustomSeatLoader.
                BuildersKt.launch(LifecycleKt.getCoroutineScope(meFragment.getLifecycle()), Dispatchers.getMain(), CoroutineStart.DEFAULT, new CustomSeatLoader(meFragment, view, null));
                return;
            // Every other kind, a PopupDialog dismissal that the app does not build, stands in
            // the kept-out Ui11LibraryInternals.java.
        }
    }
}
