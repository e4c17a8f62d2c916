/*
 * Handles a tap on an SVGA animation view. It hides the host's match animation view and stores
 * false under a boolean preference key in AppSettings. It then re-enables tapping after 600 ms.
 */
package app.live.stage;

import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;

import app.settings.store.AppSettings;
import app.text.StringDecoder;
import kotlin.Lazy;

public final class MatchEntryClickListener implements View.OnClickListener {
    public final View view;
    public final MatchFragment2 host;

    public MatchEntryClickListener(SVGAImageView view, MatchFragment2 host) {
        this.view = view;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        View target = this.view;
        // Turned off here and back on by ReenableClickRunnable, so repeated taps inside the 600 ms
        // window do nothing.
        target.setClickable(false);

        View matchView = host.matchAnimView;
        if (matchView == null) {
            matchView = null;
        }
        matchView.setVisibility(View.GONE);

        Lazy delegate = AppSettings.prefsLazy;
        AppSettings.getPrefs().putBoolean(StringDecoder.decode("fir(st_)ent*er_+mat,ch"), false);

        target.postDelayed(new ReenableClickRunnable(target), 600L);
    }
}
