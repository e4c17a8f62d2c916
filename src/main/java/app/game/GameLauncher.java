/*
 * Helpers used before a game is opened from a web page: a recharge gate and a query-string parser.
 * isLaunchBlocked refuses anchors with a toast. For everyone else it tries the reward popup and,
 * when no popup is shown, posts a scene event on the event bus. parseQueryParams turns a URL's
 * query into a key-to-value map.
 */
package app.game;

import android.net.Uri;

import app.audio2.Logger;
import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;
import app.eventbus.EventBus;
import kotlin.Pair;
import app.live.model.SceneEvent;
import app.liveroom.ui.RechargeRewardPanel;
import app.model3.TaggedValue;
import app.strings.StringUtils2;
import app.text.AppHelper;
import app.user.UserManager;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import java.util.HashMap;
import java.util.List;
import androidx.fragment.app.FragmentActivity;

@SuppressWarnings("all")
public final class GameLauncher {
    public static String defaultPath = AppHelper.removeMarkers("");

    public static boolean isLaunchBlocked(FragmentActivity lifecycleOwner) {
        Logger.INSTANCE.debug(AppHelper.removeMarkers("Soc(ial)Gam*eBu+ssM,ana-ger"), AppHelper.removeMarkers("get( ga)meR*ech+arg,e"));
        UserManager.INSTANCE.getClass();
        // Anchors get a toast and false, with no popup and no event.
        if (UserManager.isAnchor()) {
            ToastUtils.showShortToast(ResourceUtils.getString(R.string.fak));
            return false;
        }
        EventScene eventScene = EventScene.Web;
        // z is true when the reward popup is not shown for the web scene. Only then is event 4116
        // posted, and z is also the return value.
        boolean z = !RechargeRewardPanel.RewardPopupLauncher.showIfEligible(lifecycleOwner, eventScene);
        if (z) {
            EventBus eventBus = EventBus.instance;
            EventBus.post(new TaggedValue(4116, new SceneEvent(eventScene, AppHelper.removeMarkers(""))));
        }
        return z;
    }

    public static HashMap parseQueryParams(String str) {
        // getEncodedQuery keeps escaped characters, so each key and value is unescaped after splitting.
        String query = Uri.parse(str).getEncodedQuery();
        // A URL with no query yields an empty map, not null.
        if (query == null) {
            return new HashMap();
        }
        Iterable<String> params = StringUtils2.split(query, new String[]{AppHelper.removeMarkers("&")}, 0, 6);
        HashMap hashMap = new HashMap();
        for (String str3 : params) {
            List keyValue = StringUtils2.split(str3, new String[]{AppHelper.removeMarkers("=")}, 2, 2);
            String str4 = Uri.decode((String) keyValue.get(0));
            // A pair without = gets the fallback value, so "a" and "a=" both map key a to the same
            // result.
            String str5 = keyValue.size() > 1 ? Uri.decode((String) keyValue.get(1)) : AppHelper.removeMarkers("");
            if (str5.length() == 0) {
                str5 = null;
            }
            if (str5 == null) {
                str5 = AppHelper.removeMarkers("");
            }
            Pair pair = new Pair(str4, str5);
            // A repeated key keeps its last value, because put overwrites the earlier one.
            hashMap.put(pair.getFirst(), pair.getSecond());
        }
        return hashMap;
    }
}
