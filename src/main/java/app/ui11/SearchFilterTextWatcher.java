/*
 * Filters the language list as the user types. After each edit, afterTextChanged trims the search
 * field's text. An empty result restores the adapter's full options; any other result shows only
 * the options that contain it. The two other callbacks do nothing.
 */
package app.ui11;

import app.ui.adapter.TagSelectAdapter;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.LanguageSettingActivity;
import app.strings.StringUtils2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SearchFilterTextWatcher implements TextWatcher {
    public final LanguageSettingActivity editorHost;

    public SearchFilterTextWatcher(LanguageSettingActivity host) {
        this.editorHost = host;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable editable) {
        EditText query = editorHost.searchInput;
        if (query == null) return;

        Editable txt = query.getText();
        if (txt == null) return;

        CharSequence trimmed = StringUtils2.trim(txt);
        if (trimmed == null) return;

        String needle = trimmed.toString();
        if (needle == null) return;

        TagSelectAdapter adapter = editorHost.languageAdapter;

        List<String> snapshot = adapter.options;

        // A query of only spaces trims to empty, so every option is shown again.
        if (TextUtils.isEmpty(needle)) {
            adapter.setNewData((List) snapshot);
            return;
        }

        // Filtering reads options and hands setNewData a separate hits list, keeping the matches
        // in their original order.
        List<String> hits = new ArrayList<String>();
        Iterator<String> it = snapshot.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            if (!hasNext) break;

            String tag = it.next();
            // For example, the needle "an" keeps "Spanish" and "German" and drops "English".
            if (StringUtils2.contains(tag, needle, false)) {
                hits.add(tag);
            }
        }

        adapter.setNewData((List) hits);
    }
}
