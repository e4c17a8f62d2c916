/*
 * Observes a String value and toggles the host's easter-egg container and logo text to match it.
 * The container is visible only for a non-empty value, and the logo view always receives the value
 * as its text.
 */
package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AboutFragment;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.storage.AppUtils;

public final class TextVisibilityObserver implements androidx.lifecycle.Observer {
    public final AboutFragment host;

    public TextVisibilityObserver(AboutFragment host) {
        this.host = host;
    }

    @Override
    public final void onChanged(Object obj) {
        // The observed value is cast to String, so the LiveData it watches must hold strings or
        // null.
        String str = (String) obj;
        AboutFragment aboutFragment = this.host;
        LinearLayout linearLayout = aboutFragment.easterEggContainer;
        if (linearLayout == null) {
            linearLayout = null;
        }
        // TextUtils.isEmpty is true for both null and "", so either one hides the container.
        AppUtils.setVisible(linearLayout, !TextUtils.isEmpty(str));
        TextView textView = aboutFragment.logoView;
        TextView textView2 = textView != null ? textView : null;
        // Set even when the value is null or empty, so the logo text always matches the latest
        // value.
        textView2.setText(str);
    }
}
