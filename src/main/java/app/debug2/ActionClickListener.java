/*
 * Click handler with two behaviours picked by mode: mode 0 flips a stored boolean preference and
 * shows the new value as the image view's selected state, while any other mode closes the dialog
 * and then runs the supplied action. Both dialog and target are untyped, so the caller must pair
 * each mode with the matching types or the casts throw.
 */
package app.debug2;

import android.view.View;
import android.widget.ImageView;

import app.ui6.LtrDialog;
import app.settings.store.AppSettings;
import app.text.AppHelper;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object dialog;
    public final Object target;

    public ActionClickListener(int mode, Object dialog, Object target) {
        this.mode = mode;
        this.dialog = dialog;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                ImageView imageView = (ImageView) obj;
                Lazy lazy = AppSettings.prefsLazy;
                // A missing key reads as true, so the first click stores false; for example a
                // stored true gives enabled false, the view is deselected and false is written
                // back.
                boolean enabled = !AppSettings.getPrefs()
                        .getBoolean(AppHelper.removeMarkers("ue_(dok)it_*too+l_e,nab-le"), true);
                imageView.setSelected(enabled);
                AppSettings.getPrefs().putBoolean(AppHelper.removeMarkers("ue_(dok)it_*too+l_e,nab-le"), enabled);
                return;
            default:
                LtrDialog ltrDialog = (LtrDialog) this.dialog;
                Function0 action = (Function0) obj;
                // Dismissing first means the action runs only after the dialog has been closed.
                ltrDialog.dismiss();
                action.invoke();
                return;
        }
    }
}
