/*
 * Shows the search fragment's clear button only while the search box holds non-blank text.
 * afterTextChanged trims the text and switches the button between visible and invisible, and the
 * other two callbacks do nothing.
 */
package app.format;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.SearchFragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import app.strings.StringUtils2;

public final class ClearButtonTextWatcher implements TextWatcher {
    public final SearchFragment fragment;

    public ClearButtonTextWatcher(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // A null editable leaves the button as it was.
        if (editable != null) {
            // Whitespace-only input, such as three spaces, trims to length 0 and hides the button.
            // INVISIBLE keeps the button's layout space.
            if (StringUtils2.trim(editable).toString().length() == 0) {
                ImageView imageView = this.fragment.clearButton;
                imageView.setVisibility(View.INVISIBLE);
                return;
            }
            ImageView imageView2 = this.fragment.clearButton;
            imageView2.setVisibility(View.VISIBLE);
        }
    }
}
