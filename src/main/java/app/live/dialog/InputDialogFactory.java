/*
 * Inflates the input layout, attaches it to a bottom dialog and wires each view before returning
 * the dialog. The field starts with the given text and the cursor at its end. MaxLengthWatcher
 * keeps the input within the rule's filters and length. The close view only dismisses. The confirm
 * view dismisses and then hands the rule and the current text to onConfirm.
 */
package app.live.dialog;

import android.content.Context;
import android.text.Selection;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import app.audio2.DialogFactory;
import kotlin.jvm.functions.Function2;
import app.ui6.LtrDialog;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;

/**
 * Builds the bottom input dialog with a title, an input field, a close view and a confirm view.
 */
public final class InputDialogFactory {

    public static final LtrDialog createInputDialog(Context context, InputRule inputRule,
            String initialInputText, Function2 onConfirm) {
        View rootView = LayoutInflaterHolder.get(context).inflate(R.layout.d4a, null);

        View closeView = rootView.findViewById(R.id.gxw);
        TextView titleView = (TextView) rootView.findViewById(R.id.g1n);
        EditText editText = (EditText) rootView.findViewById(R.id.nos);
        View confirmView = rootView.findViewById(R.id.g1x);
        View scrim = rootView.findViewById(R.id.n35);

        // The dialog is created before the listeners because the close and confirm listeners hold
        // a reference to it.
        LtrDialog dialog = DialogFactory.createBottomDialog(context, rootView, false, 0, false);

        titleView.setText(inputRule.getTitle());
        editText.setText(initialInputText);
        // Move the cursor to the end of the text.
        Selection.setSelection(editText.getText(), editText.getText().length());
        editText.requestFocus();
        // The watcher is added after setText, so the initial text is not checked against the
        // rule's length until the next edit.
        editText.addTextChangedListener(new MaxLengthWatcher(editText, inputRule));

        // Type 0 makes LiveShareClickListener ignore the click, so a tap on this view runs no
        // action.
        scrim.setOnClickListener(new LiveShareClickListener(0));

        closeView.setOnClickListener(new DismissOnClickListener(closeView, dialog));

        confirmView.setOnClickListener(
                new InputConfirmClickListener(confirmView, dialog, onConfirm, inputRule, editText));

        Window window = dialog.getWindow();
        // getWindow can return null, and in that case the keyboard mode is left unchanged.
        if (window != null) {
            // SOFT_INPUT_STATE_VISIBLE
            window.setSoftInputMode(4);
        }

        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }
}
