/*
 * Implements TextWatcher's before-change and on-change callbacks as final no-ops, so subclasses
 * supply only afterTextChanged.
 */
package textwatch;

import android.text.TextWatcher;

public abstract class SimpleTextWatcher  implements  TextWatcher{
    @Override
    final public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    final public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
}
