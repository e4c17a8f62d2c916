/*
 * Binds follow-list rows of several kinds to their layouts. getItemViewType reads each
 * FollowItemInfo's type, getItemLayoutRes maps that type to a layout, and bindItemView fills the
 * inflated view according to the same type. User rows (types 0 and 2) get avatar, name, relation
 * icon, country, level and status, while type 4 rows get one fixed string. Types 0 and 2 share a
 * layout and differ only in which icons are made visible.
 */
package app.follow2;

import app.audio2.LevelConfigs;
import app.audio2.ResourceUtils;
import app.ui6.DataBindingAdapter;
import app.views.ViewUtils;
import app.click.ClickBinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.widget.UserStatusView;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.followtab.FollowItemInfo;
import com.alnera.video.vibe.lib_commons.model.user.IntimacyRelationInfo;

public final class FollowListAdapter extends DataBindingAdapter<FollowItemInfo> {
    /**
     * Fallback drawable handed to the rounded avatar loader for every user row.
     */
    public final int defaultAvatarRes = R.mipmap.soq;

    public FollowListAdapter() {
        super(null);
    }

    @Override
    public int getItemViewType(int position) {
        FollowItemInfo item = getItem(position);
        // A missing item falls back to type 0, so it still gets the default user layout.
        return item != null ? item.getType() : 0;
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        // Any unlisted type (3, say) also gets the type 0 layout; bindItemView fills only types 0,
        // 2 and 4, so other types keep their layout as inflated.
        switch (viewType) {
            case 0:
            case 2:
                return R.layout.s2z;
            case 1:
                return R.layout.s47;
            case 4:
                return R.layout.s27;
            case 5:
                return R.layout.s2y;
            default:
                return R.layout.s2z;
        }
    }

    @Override
    public void bindItemView(View view, int position, Object o) {
        FollowItemInfo item = (FollowItemInfo) o;
        // Switches on the item's own type, the same value getItemViewType returned for this
        // position.
        switch (item.getType()) {
            case 0:
            case 2:
                UserInfo userInfo = item.getUserInfo();
                // A user row without UserInfo gets nothing set.
                if (userInfo != null) {
                    ImageView ivAvatar = view.findViewById(R.id.ivAvatar);
                    TextView tvName = view.findViewById(R.id.tvName);
                    ImageView ivCrown = view.findViewById(R.id.ny8);
                    ImageView ivCountry = view.findViewById(R.id.nrm);
                    ImageView ivLevel = view.findViewById(R.id.nyt);
                    UserStatusView userStatusView = view.findViewById(R.id.gex);
                    
                    // 12.0F is the rounding value passed together with the default avatar as
                    // fallback.
                    ViewUtils.loadRoundedImage(ivAvatar, userInfo.getAvatarUrl(), 12.0F, defaultAvatarRes);
                    tvName.setText(userInfo.getNickName());
                    
                    IntimacyRelationInfo intimacyRelationInfo = userInfo.getIntimacyRelationInfo();
                    // The relation icon is loaded for both user types; whether it is visible is
                    // decided separately below.
                    ClickBinder.loadIconImage(ivCrown, intimacyRelationInfo != null ? intimacyRelationInfo.getWhiteIcon() : null, null);
                    
                    // the relation icon is only shown on items of type 0
                    IntimacyRelationInfo crownRelationInfo = item.getType() == 0 ? userInfo.getIntimacyRelationInfo() : null;
                    String whiteIcon = crownRelationInfo != null ? crownRelationInfo.getWhiteIcon() : null;
                    // An empty icon string counts as absent, so an item whose white icon is ""
                    // hides the icon.
                    boolean showCrown = whiteIcon != null && !whiteIcon.isEmpty();
                    ClickBinder.setVisibleByFlag(ivCrown, showCrown);
                    
                    ClickBinder.loadIconImage(ivCountry, userInfo.getCountryIcon(), null);
                    // Country and level icons are loaded for every user row but shown only on type
                    // 2 rows.
                    ClickBinder.setVisibleByFlag(ivCountry, item.getType() == 2);
                    
                    LevelConfigs.showLevelIcon(userInfo.getLevelV2(), ivLevel, userInfo.isAnchor());
                    ClickBinder.setVisibleByFlag(ivLevel, item.getType() == 2);
                    
                    userStatusView.setData(userInfo.getUserStatus());
                }
                break;
            case 4:
                TextView endView = view.findViewById(R.id.gc0);
                // Type 4 rows show a fixed resource string instead of user data.
                endView.setText(ResourceUtils.getString(R.string.fua));
                break;
        }
    }
}
