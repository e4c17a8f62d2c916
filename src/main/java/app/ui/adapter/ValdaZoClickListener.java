/*
 * Click handler on a card's SVGA view that starts a simple video call to the user stored in the
 * card's tag. It records an analytics event, saves a preference flag and hides the card's info
 * layout. Clicks stay off for 600 ms to absorb repeated taps.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;

import app.analytics2.EventRecord;
import app.call.CallLauncherKt;
import app.log3.FlagDefaults;
import app.settings.store.AppSettings;
import app.text.AppHelper;
import app.ui.util.ViewUtils;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserProperties;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;
import com.opensource.svgaplayer.SVGAImageView;
import androidx.fragment.app.FragmentActivity;

public final class ValdaZoClickListener implements View.OnClickListener {
    public final View view;
    public final SwipeCardAdapter host;
    public final SwipeCardAdapter.CardViewHolder holder;

    public ValdaZoClickListener(SVGAImageView view, SwipeCardAdapter host, SwipeCardAdapter.CardViewHolder holder) {
        super();
        this.view = view;
        this.host = host;
        this.holder = holder;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View clickedView) {
        // Re-enabled only by the delayed runnable below, so taps in the next 600 ms are ignored.
        this.view.setClickable(false);
        // The card layout's tag must hold a UserInfo. Otherwise the cast fails, and a null tag
        // fails later on getUid.
        UserProperties user = (UserInfo) this.holder.cardLayout.getTag();
        Context context = this.host.context;
        // The event and the call happen only when the host context is an
        // FragmentActivity. The preference flag and hiding the info layout happen in
        // every case.
        if(context instanceof FragmentActivity) {
            EventRecord record = new EventRecord(AppHelper.removeMarkers("mat(ch_)wal*l"));
            record.putParam(AppHelper.removeMarkers("tar(get)_ui*d"), user.getUid());
            record.putParam(AppHelper.removeMarkers("typ(e"), AppHelper.removeMarkers("4"));
            // The event is sent with fixed arguments before the call is started.
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3);
            CallLauncherKt.startCallSimple(((FragmentActivity)context), user.getUid(), EventScene.ValdaZoVideo, app.config8.PageSource.Normal, null, AppHelper.removeMarkers(""));
        }

        // The flag is written even when no call starts, so it records the tap itself.
        AppSettings.getPrefs().putBoolean(AppHelper.removeMarkers("cli(ck_)mat*ch_+cal,l"), true);
        ViewUtils.hide(this.holder.infoLayout);
        this.view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, 600);
    }
}
