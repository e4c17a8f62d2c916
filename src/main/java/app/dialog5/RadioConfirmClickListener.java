/*
 * Confirm handler for a radio-choice dialog. It finds the checked RadioButton inside the root view
 * and passes its text, with the dialog, to DialogActionListener.onInputConfirmed. It does not
 * dismiss the dialog.
 */
package app.dialog5;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.text.AppHelper;
import app.ui6.LtrDialog;


public final class RadioConfirmClickListener implements View.OnClickListener {
    public final DialogActionListener listener;
    public final Dialog dialog;
    public final RadioGroup radioGroup;
    public final View rootView;

    public RadioConfirmClickListener(DialogActionListener actionHandler, LtrDialog ltrDialog, RadioGroup radioGroup, View view) {
        this.listener = actionHandler;
        this.dialog = ltrDialog;
        this.radioGroup = radioGroup;
        this.rootView = view;
    }

    @Override
    public final void onClick(View view) {
        CharSequence text;
        String str;
        // With nothing checked, RadioGroup returns -1, no view is found, and the text from
        // AppHelper.removeMarkers is sent instead.
        int checkedRadioButtonId = this.radioGroup.getCheckedRadioButtonId();
        TextView textView = (RadioButton) this.rootView.findViewById(checkedRadioButtonId);
        if (textView == null || (text = textView.getText()) == null || (str = text.toString()) == null) {
            str = AppHelper.removeMarkers("");
        }
        this.listener.onInputConfirmed(this.dialog, str);
    }
}
