/*
 * Binds one private room row: the owner's age, name, country flag and avatar, plus the room title.
 * On every bind it also logs a show event to EventTracker with the theme name and the owner's uid.
 * Without user info, only the title is set and nothing is logged.
 */
package app.ui.adapter;

import android.widget.ImageView;

import app.image.target.ImageLoader;
import app.recycler.ItemAdapter;
import app.recycler.ItemViewHolder;
import app.text.AppHelper;
import app.analytics3.EventTracker;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.data.model.privat.PrivateRoomInfo;
import com.alnera.video.vibe.data.model.privat.PrivateRoomThemeInfo;
import com.alnera.video.vibe.data.model.user.Country;
import com.alnera.video.vibe.data.model.user.UserInfo;

public final class PrivateRoomItemBinder extends ItemAdapter {
    public PrivateRoomItemBinder() {
        super(R.layout.s_3, null);
    }

    @Override
    public void bindItem(ItemViewHolder helper, Object item) {
        PrivateRoomInfo room = (PrivateRoomInfo) item;
        UserInfo userInfo = room.getUserInfo();
        String eventName = null;
        if (userInfo != null) {
            helper.setText(R.id.g00, String.valueOf(userInfo.getAge()));
            helper.setText(R.id.tvName, userInfo.getNickname());
            ImageView flagView = (ImageView) helper.getView(R.id.nrm);
            Country country = userInfo.getCountry();
            // A missing country passes a null URL to the loader.
            ImageLoader.loadWithCallback(mContext, flagView, country == null ? null : country.getImage());
            ImageLoader.loadPlaceholder(mContext, (ImageView) helper.getView(R.id.ivAvatar), userInfo.getAvatar());
            String showAction = AppHelper.removeMarkers("sho(w");
            PrivateRoomThemeInfo themeInfo = room.getUseTheme();
            String themeName = null;
            // eventName only carries the theme name out of this check. A missing theme or theme
            // name falls back to the removeMarkers result assigned below.
            if (!(themeInfo == null || (eventName = themeInfo.getThemeName()) == null)) {
                themeName = eventName;
            }
            if (themeName == null) {
                themeName = AppHelper.removeMarkers("");
            }
            EventTracker.logPrivateRoomList(showAction, themeName, userInfo.getUidString());
        }
        helper.setText(R.id.go8, room.getTitle());
    }
}
