/*
 * Packs three unrelated callbacks into one object whose meaning depends on the runtime type of
 * $view: a String for construct, a PhoneLoginActivity for onSelected, and a GameRankFragment or
 * NearbyFragment for onRefresh. Only onRefresh reads $callbackType: 2 picks the game-rank branch
 * and any other value picks the nearby branch. A $view of the wrong type for the method called
 * ends in a ClassCastException.
 */
package app.miretro;

import app.audio2.Logger;
import app.audio2.Logs;
import app.game.click.GameRankFragment;
import app.greeting.NearbyFragment;
import app.login2.PhoneLoginActivity;
import app.login5.CountrySelectListener;
import app.format.LogFormatter;
import app.text.AppHelper;
import app.ui.adapter.AnimatedGameBinder;
import app.ui.adapter2.CountryAdapter;

import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import com.alnera.video.vibe.lib_commons.model.Country;
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView;

import java.util.Arrays;
import java.util.Iterator;

public final class CallbackDispatcher implements CountryAdapter.OnCountrySelectedListener, ObjectConstructor, SwipeRefreshLayout.OnRefreshListener {
    public final int $callbackType;
    public final Object $view;

    public CallbackDispatcher(Object obj, int i) {
        this.$callbackType = i;
        this.$view = obj;
    }

    /**
     * Only valid when $view is a String: Gson's constructor for a type it cannot instantiate,
     * which fails with that message.
     */
    @Override
    public Object construct() {
        throw new JsonIOException((String) this.$view);
    }

    @Override
    public void onSelected(Country country) {
        CountrySelectListener countrySelectListener;
        PhoneLoginActivity phoneLoginActivity = (PhoneLoginActivity) this.$view;
        // The presenter may be null, in which case only setCountry is skipped and the labels below
        // are still updated.
        countrySelectListener = phoneLoginActivity.getPresenter();
        if (countrySelectListener != null) {
            countrySelectListener.setCountry(country);
        }
        // A null country still reaches setCountry above but leaves both labels and the popup
        // untouched.
        if (country != null) {
            TextView textView = phoneLoginActivity.anchorView;
            if (textView == null) {
                textView = null;
            }
            textView.setText(country.getCode());
            // countryCodeView shows getMcc, passed through String.format with a one-element
            // argument array.
            TextView textView2 = phoneLoginActivity.countryCodeView;
            (textView2 != null ? textView2 : null).setText(String.format(AppHelper.removeMarkers("%s"), Arrays.copyOf(new Object[]{country.getMcc()}, 1)));
            // The popup is closed only after both labels are updated, and only if getCountryPopup
            // returns one.
            PopupWindow popupWindow = phoneLoginActivity.getCountryPopup();
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    @Override
    public void onRefresh() {
        int i = this.$callbackType;
        Object obj = this.$view;
        switch (i) {
            // Stops the card adapter's animated views in order, then reloads the rank content.
            case 2:
                final GameRankFragment gameRankFragment = (GameRankFragment) obj;
                Iterator it = ((AnimatedGameBinder) gameRankFragment.getCardAdapter()).animViews.iterator();
                // 任一动画停止失败时记录日志并结束遍历
                while (it.hasNext()) {
                    try {
                        ((AnimEffectView) it.next()).stopPlayback();
                        continue;
                    } catch (Exception e) {
                        Logger logger = Logger.INSTANCE;
                        String tag = AppHelper.removeMarkers("xhs(-lo)g");
                        LogFormatter.format("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, tag);
                    }
                    // Reached only from the catch, because a successful stop continues the loop.
                    // For example, with three views whose second throws, the third is never
                    // stopped, yet loadRankContent still runs.
                    break;
                }
                gameRankFragment.loadRankContent();
                return;
            default:
                NearbyFragment nearbyFragment = (NearbyFragment) obj;
                Logs.LogTag logTag = NearbyFragment.logTag;
                // Resetting pageIndex to 0 before fetchPage(false) makes the refresh reload from
                // the first page.
                nearbyFragment.pageIndex = 0;
                nearbyFragment.fetchPage(false);
                return;
        }
    }
}
