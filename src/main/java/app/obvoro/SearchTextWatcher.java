/*
 * Keeps a room name preview in sync with an edit field: after each edit it trims the field's text,
 * posts it to the view model's room name signal and copies it into the preview TextView.
 */
package app.obvoro;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import app.livedata.StringLiveData;
import kotlin.text.StringsKt;

public class SearchTextWatcher implements TextWatcher {
    public final PrivateRoomDialog editorHost;
    /**
     * Supplies the view model, while editorHost supplies the views; both may refer to the same
     * dialog.
     */
    public final PrivateRoomDialog viewModelHolder;


    public SearchTextWatcher(PrivateRoomDialog activityRoomNameEditDialog, PrivateRoomDialog privateRoomDialog) {
        this.editorHost = activityRoomNameEditDialog;
        this.viewModelHolder = privateRoomDialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        PrivateRoomDialog host = this.editorHost;
        EditText editText = host.nameEditText;
        if (editText == null) {
            editText = null;
        }

        // Trimming drops leading and trailing whitespace, so "  Room 1 " is posted and shown as
        // "Room 1".
        String text = StringsKt.trim(editText.getText().toString()).toString();
        StringLiveData nameData = viewModelHolder.getViewModel().roomNameSignal;
        // When the view model has no signal, posting is skipped but the preview is still updated.
        if (nameData != null) {
            nameData.post(text);
        }

        TextView textView = host.nameText;
        if (textView == null) {
            textView = null;
        }

        textView.setText(text);
    }

    @Override public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}


    @Override public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
}
