package app.splash2;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.audio2.ToastUtils;
import app.device4.StartupConfig;
import app.text.AppHelper;

/**
 * Save button of an edit row in the About screen's debug dialog (app.ui11.ActionClickListener kind
 * 0); kind picks the row, and target is the row's EditText. Built only as kind 3, the row of the
 * field R.id.noa.
 *
 * The dialog's other save buttons each store their field's text in one place: app.ui12
 * ClickDispatcher 1 and ui11 MultiClickHandler 2 under the activation store's (StartupConfig)
 * entertain_sns_cha and entertain_sns_did keys, the others in KvStore. That store's schema
 * (ConfigStore) holds three entertain_sns string keys, cha, sub and did; kind 3 saves under the one
 * the other rows leave, entertain_sns_sub, in the same way as its two neighbours.
 */
public final class EditTextClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public EditTextClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 3) {
            EditText editText = (EditText) this.target;
            try {
                Editable text = editText.getText();
                String value = text != null ? text.toString() : null;
                // Missing or empty text is ignored: nothing is stored and no toast is shown.
                if (value != null && value.length() != 0) {
                    StartupConfig.INSTANCE.putString(value, AppHelper.removeMarkers("ent(ert)ain*_sn+s_s,ub"));
                    // The stored value is echoed back, as the neighbouring rows do.
                    ToastUtils.showLongToast(value);
                }
            } catch (Exception e) {
                // Any exception while storing is only printed, and the click goes on.
                e.printStackTrace();
            }
        }
    }
}
