/*
 * Binds one FollowInfo row: name, avatar, level badge, intimacy icon, online status, live and VIP
 * markers, and a voice button. Two flags read once at construction decide whether online
 * indicators are hidden and whether the voice button shows. Every view lookup tolerates a null
 * holder or missing view, so a layout may leave pieces out. The bind ends by registering clicks on
 * three child views.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.design.component.image.RoundImageView;
import com.alnera.video.vibe.internal.widget.textview.CustomImgAndTextView;
import com.alnera.video.vibe.lib_commons.model.FollowInfo;
import com.alnera.video.vibe.lib_commons.model.UserProperties;
import com.alnera.video.vibe.lib_commons.thirdlib.easyswipemenu.EasySwipeMenuLayout;

import app.coroutine.intrinsics.CommonUtils;
import app.view.util.ScreenMetrics;
import app.image.target.ImageLoader;
import app.audio2.LevelConfigs;
import app.audio2.ViewTypeChecker;
import app.config8.OnlineStatus;
import app.mime.Reporter;
import app.pelletra.ReviewUtils;
import app.settings.store.AppSettings;
import app.storage.AppUtils;
import app.upload3.StatusViews;
import app.list.BaseAdapter;
import app.list.BaseViewHolder;

public final class FollowInfoBinder extends BaseAdapter<FollowInfo> {
    /**
     * Left swipe is allowed only for modes 1 and 3; any other value locks it.
     */
    public final int swipeMode;
    /**
     * Read once from CommonUtils; drives visibility of the voice follow button.
     */
    public final boolean enableRipple;
    /**
     * Read once from ReviewUtils; when true, both the online dot and the status text are hidden.
     */
    public final boolean hideOnlineDot;

    public FollowInfoBinder(int swipeMode) {
        super(R.layout.s2u, null);
        this.swipeMode = swipeMode;
        this.enableRipple = CommonUtils.isInterviewee();
        this.hideOnlineDot = ReviewUtils.isVideoPicReviewer();
    }

    @Override
    public final void bindData(BaseViewHolder holder, FollowInfo o) {
        UserProperties item = (FollowInfo) o;
        // A null item returns early, leaving the recycled row showing its previous content.
        if (item == null) {
            return;
        }
        EasySwipeMenuLayout swipeMenu = holder != null ? (EasySwipeMenuLayout) holder.getView(R.id.noh) : null;
        boolean shouldSetSwipeMode = swipeMenu != null;
        if (shouldSetSwipeMode) {
            boolean canSwipe = (this.swipeMode == 1 || this.swipeMode == 3);
            swipeMenu.setCanLeftSwipe(canSwipe);
        }
        if (holder != null) {
            holder.setText(R.id.gjf, item.getDisplayName());
        }
        View onlineDot = holder != null ? holder.getView(R.id.o67) : null;
        boolean hideDot = this.hideOnlineDot;
        if (onlineDot != null) {
            onlineDot.setVisibility(hideDot ? View.GONE : View.VISIBLE);
        }
        View tvStatus = holder != null ? holder.getView(R.id.gnv) : null;
        if (tvStatus != null) {
            tvStatus.setVisibility(hideDot ? View.GONE : View.VISIBLE);
        }
        // Avatar
        RoundImageView headerImg = holder != null ? (RoundImageView) holder.getView(R.id.o4d) : null;
        if (headerImg != null) {
            if (item.isDeleted()) {
                // Deleted users get a fixed drawable instead of their avatar url.
                headerImg.setImageResource(R.mipmap.slp);
            } else {
                ImageLoader.loadPlaceholder(
                        mContext,
                        headerImg,
                        item.getAvatarUrl(),
                        0.0f,
                        R.mipmap.sll);
            }
        }
        ImageView levelIcon = holder != null ? (ImageView) holder.getView(R.id.nyt) : null;
        int levelV2 = item.getLevelV2();
        // -1 means no level; otherwise the badge needs at least the configured threshold, e.g.
        // with threshold 5, level 5 shows and level 4 hides.
        boolean showLevel = levelV2 != -1 && levelV2 >= AppSettings.getDisplayLevelThreshold();
        if (levelIcon != null) {
            levelIcon.setVisibility(showLevel ? View.VISIBLE : View.GONE);
        }
        if (showLevel) {
            LevelConfigs.showLevelIcon(levelV2, levelIcon, item.isAnchor());
        }
        ImageView imgIntimacy = holder != null ? (ImageView) holder.getView(R.id.nyh) : null;
        // The icon is used only when the relation info exists, its icon is non-null and
        // ViewTypeChecker.isEnabled() returns true; otherwise it stays null and the view is hidden.
        String intimacyIcon = (item.getIntimacyRelationInfo() != null && (item.getIntimacyRelationInfo() == null ? null : item.getIntimacyRelationInfo().getIcon()) != null && ViewTypeChecker.isEnabled()) ? (item.getIntimacyRelationInfo() == null ? null : item.getIntimacyRelationInfo().getIcon()) : null;
        // The icon is loaded only when shown; a hidden view keeps whatever image it held.
        boolean shouldShowIntimacy = intimacyIcon != null;
        if (imgIntimacy != null) {
            imgIntimacy.setVisibility(shouldShowIntimacy ? View.VISIBLE : View.GONE);
        }
        if (shouldShowIntimacy && imgIntimacy != null) {
            String iconUrl = item.getIntimacyRelationInfo() == null ? null : item.getIntimacyRelationInfo().getIcon();
            ImageLoader.loadWithCallback(
                    imgIntimacy.getContext(),
                    imgIntimacy,
                    iconUrl);
        }
        // This is the same view as tvStatus above, cast so its status icon can be set; its
        // visibility was already decided by hideDot.
        final CustomImgAndTextView tvStatusVal = holder != null ? (CustomImgAndTextView) holder.getView(R.id.gnv) : null;
        if (tvStatusVal != null) {
            OnlineStatus status = item.getUserOnlineStatus();
            StatusViews.applyStatusIcon(tvStatusVal, status);
            // Update top margin
            ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams) tvStatusVal.getLayoutParams();
            // Party status sits 45 dp from the top, every other status 51 dp, converted to pixels
            // before being applied.
            float marginDp = (status == OnlineStatus.Party) ? 45f : 51f;
            lp.topMargin = ScreenMetrics.dpToPx(marginDp);
            tvStatusVal.setLayoutParams(lp);
        }
        View liveFlag = holder != null ? holder.getView(R.id.o02) : null;
        // The live marker follows the special follow status as judged by Reporter.isDirection.
        if (Reporter.isDirection(item.getSpecFollowStatus())) {
            if (liveFlag != null) {
                liveFlag.setVisibility(View.VISIBLE);
            }
        } else if (liveFlag != null) {
            liveFlag.setVisibility(View.GONE);
        }
        ImageView hostV = holder != null ? (ImageView) holder.getView(R.id.o9j) : null;
        // The VIP marker shows only for VIP users who are not anchors; a VIP anchor has it hidden.
        if (item.checkIsVip() && !item.isAnchor()) {
            if (hostV != null) {
                hostV.setVisibility(View.VISIBLE);
            }
        } else if (hostV != null) {
            hostV.setVisibility(View.GONE);
        }
        ImageView ivVoiceFollow = holder != null ? (ImageView) holder.getView(R.id.o_e) : null;
        if (ivVoiceFollow != null) {
            // Visibility is reset from enableRipple on every bind.
            AppUtils.setVisible(ivVoiceFollow, this.enableRipple);
        }
        if (holder != null) {
            // Registers the three child view ids so the base adapter's child click handling
            // receives them.
            holder.addOnClickListener(R.id.nh6, R.id.n1d, R.id.o_e);
        }
    }
}
