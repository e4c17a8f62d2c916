package app.live.dialog;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;

import com.alnera.video.vibe.R;

/**
 * Applies the input rule's filters and truncates the text to its maximum length.
 */
public final class MaxLengthWatcher implements TextWatcher {

    /** The watched EditText. */
    public final EditText mEditText;

    /** The input rule providing filters and max length. */
    public final InputRule mInputRule;

    public MaxLengthWatcher(EditText editText, InputRule inputRule) {
        this.mEditText = editText;
        this.mInputRule = inputRule;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // no-op
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // no-op
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Re-apply the input rule's filters to the EditText.
        InputFilter[] filters = mInputRule.getFilters2();
        // Filters are re-applied on every change, so a change to the rule's filters takes effect
        // on the next edit.
        mEditText.setFilters(filters);

        int length = (s == null) ? 0 : s.length();

        // setText re-enters this method. The truncated text is exactly the maximum length, so the
        // toast and the truncation don't repeat. Example: with a maximum of 20, pasting 25
        // characters keeps the first 20, and the cursor lands at 20.
        if (length > mInputRule.getMaxLength()) {
            ToastUtils.showShortToast(
                    ResourceUtils.getString3(R.string.vb9));

            // Truncate to the maximum length and move the cursor to the end.
            mEditText.setText(String.valueOf(s).substring(0, mInputRule.getMaxLength()));
            Selection.setSelection(mEditText.getText(), mEditText.getText().length());
        }
    }
}
