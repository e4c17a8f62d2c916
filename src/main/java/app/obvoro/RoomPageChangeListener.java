/*
 * Reacts to page changes in the reward fragment's ViewPager2 by logging the position. For page 0
 * or page 1 it also sets the fragment's reward period, logs a show event with room type and mode,
 * and updates the selected state of the fragment's decor image. Page 0 clears the selection and
 * page 1 sets it; any other position is only logged.
 */
package app.obvoro;

import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.alnera.video.vibe.lib_commons.model.live.RoomModeType;
import com.alnera.video.vibe.live.base_comm.BaseRoomParams;

import app.audio2.Logger;
import app.format.LogUtils;
import app.analytics3.EventTracker;
import app.text.AppHelper;

public final class RoomPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final RoomRewardFragment host;

    public RoomPageChangeListener(RoomRewardFragment dialog) {
        super();
        this.host = dialog;
    }

    @Override
    public void onPageSelected(int i) {
        super.onPageSelected(i);
        Logger logger = Logger.INSTANCE;
        int initialTabIndex = RoomRewardFragment.INITIAL_TAB_INDEX;
        LogUtils.logWithValue("cli(ck )pos*iti+on ,= ", new StringBuilder(), i, logger, "b0B");
        ImageView imageView = null;
        if (i == 0) {
            RoomRewardFragment dialog = this.host;
            dialog.setRewardPeriod(AppHelper.removeMarkers("dai(ly"));
            String eventAction = AppHelper.removeMarkers("sho(w");
            String eventLabel = AppHelper.removeMarkers("day(_pa)cka*ge");
            BaseRoomParams params = dialog.getRoomParams();
            // -1 when no room params are available
            String roomType = String.valueOf(params != null ? params.getRoomType() : -1);
            BaseRoomParams params2 = dialog.getRoomParams();
            // When there are no room params the mode type falls back to RoomModeType.MODE_NONE,
            // and both values are sent as strings; for example, params with room type 3 give a
            // room type argument of "3".
            EventTracker.logGamePackage(eventAction, eventLabel, null, roomType, null, (params2 != null ? Integer.valueOf(params2.getModeType()) : RoomModeType.MODE_NONE).toString(), 20);
            ImageView imageView2 = dialog.decorImage;
            if (imageView2 != null) {
                imageView = imageView2;
            }
            // Deselected on page 0 and selected on page 1, so the image's selected state follows
            // the active tab.
            imageView.setSelected(false);
        } else if (i == 1) {
            RoomRewardFragment dialog2 = this.host;
            dialog2.setRewardPeriod(AppHelper.removeMarkers("wee(kly"));
            String eventAction = AppHelper.removeMarkers("sho(w");
            String eventLabel = AppHelper.removeMarkers("wee(k_p)ack*age");
            BaseRoomParams params = dialog2.getRoomParams();
            // Uses the same fallbacks as page 0, -1 for room type and MODE_NONE for mode when
            // params are null; only the period and event label strings differ.
            String roomType = String.valueOf(params != null ? params.getRoomType() : -1);
            BaseRoomParams params2 = dialog2.getRoomParams();
            EventTracker.logGamePackage(eventAction, eventLabel, null, roomType, null, (params2 != null ? Integer.valueOf(params2.getModeType()) : RoomModeType.MODE_NONE).toString(), 20);
            ImageView imageView3 = dialog2.decorImage;
            if (imageView3 != null) {
                imageView = imageView3;
            }
            imageView.setSelected(true);
        }
    }
}
