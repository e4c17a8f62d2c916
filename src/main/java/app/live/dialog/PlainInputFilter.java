package app.live.dialog;

import android.text.InputFilter;
import android.text.Spanned;

import app.strings.StringUtils;
import app.text.AppHelper;

/**
 * Input filter that returns the source text after a single replace call.
 */
public final class PlainInputFilter implements InputFilter {

    /**
     * This works on the whole source through toString, so spans are dropped. start, end, dest,
     * dstart and dend are not used.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
            int dstart, int dend) {
        return StringUtils.replace(source.toString(), AppHelper.removeMarkers("\n"),
                AppHelper.removeMarkers(""), false);
    }
}
