/*
 * Builds the list of string resource ids for a menu from six flags, and produces a per-user image
 * cache key; both read the current session through SessionHolder.UserManager. VisibilityConfig is
 * a Gson-mapped holder for six display switches read from snake_case JSON keys.
 */
package app.home;

import app.text.AppHelper;
import app.user.SessionHolder;
import com.google.gson.annotations.SerializedName;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.util.ArrayList;
import androidx.lifecycle.ViewModel;

public final class MenuOptions extends ViewModel {

    public static ArrayList<Integer> buildMenuItems(boolean isLoading,
                                            boolean isError,
                                            boolean isEmpty,
                                            boolean isComplete,
                                            boolean showLoadMore,
                                            boolean showEmpty) {
        UserInfo user = SessionHolder.UserManager.currentUserInfo();
        if (user != null) user.isRepurchase();
        SessionHolder.UserManager.isPartyLeader();

        // The order is fixed by these checks, not by argument order: isEmpty, isLoading,
        // isComplete, showLoadMore and isError in turn, then the unconditional fly entry, with
        // showEmpty last.
        ArrayList<Integer> items = new ArrayList<>();
        if (isEmpty) items.add(Integer.valueOf(R.string.vdm));
        if (isLoading) items.add(Integer.valueOf(R.string.vda));
        if (isComplete) items.add(Integer.valueOf(R.string.v92));
        if (showLoadMore) items.add(Integer.valueOf(R.string.vdn));
        if (isError) items.add(Integer.valueOf(R.string.flz));
        // Always added, so the result is never empty. With every flag false the result is just
        // [R.string.fly]; with isEmpty and showEmpty set it is [vdm, fly, v18].
        items.add(Integer.valueOf(R.string.fly));
        if (showEmpty) items.add(Integer.valueOf(R.string.v18));
        return items;
    }

    public static String imageCacheKey() {
        // Appends the current uid to a fixed prefix, so each signed-in user gets a separate cache
        // key.
        return AppHelper.removeMarkers("ima(ge_)mai*n_t+ab_,cac-he_") + SessionHolder.UserManager.getUid();
    }

    public static final class VisibilityConfig {
        /**
         * SerializedName ties each field to its JSON key, so renaming a field does not change the
         * wire format.
         */
        @SerializedName("show_moment")
        private final boolean showMoment;
        @SerializedName("show_video_pic")
        private final boolean showVideoPic;
        @SerializedName("show_live")
        private final boolean showLive;
        @SerializedName("show_photo_wall")
        private final boolean showPhotoWall;
        @SerializedName("show_party")
        private final boolean showParty;
        @SerializedName("show_price")
        private final boolean showPrice;

        /**
         * Parameter order differs from field order, with showLive first and showVideoPic last, so
         * positional callers must follow this list.
         */
        public VisibilityConfig(boolean showLive,
                                boolean showMoment,
                                boolean showPhotoWall,
                                boolean showParty,
                                boolean showPrice,
                                boolean showVideoPic) {
            this.showLive = showLive;
            this.showMoment = showMoment;
            this.showPhotoWall = showPhotoWall;
            this.showParty = showParty;
            this.showPrice = showPrice;
            this.showVideoPic = showVideoPic;
        }

        public final boolean getShowLive() { return showLive; }

        public final boolean getShowMoment() { return showMoment; }

        public final boolean getShowPhotoWall() { return showPhotoWall; }

        public final boolean getShowParty() { return showParty; }

        public final boolean getShowPrice() { return showPrice; }

        public final boolean getShowVideoPic() { return showVideoPic; }
    }
}
