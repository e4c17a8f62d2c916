/*
 * Binds rows of a party wall list from PartyWallItemInfo items, choosing what to draw by view
 * type: user rooms, a banner row or a plain text row. For user rooms it fills the tag, cover,
 * title, theme, audience, income, flag and level views. It also writes a per-room load status into
 * the static sentReports map: false when the cover load starts, and true when
 * PartyCoverLoadCallback sees the cover ready. The map is shared by every adapter instance, while
 * showIncome and levelThreshold are computed once per adapter on first access.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.analytics3.EventTracker;
import app.audio2.LevelConfigs;
import app.audio2.ResourceUtils;
import app.chat2.BannerController;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.image.target.ImageLoader;
import app.live.tabs.PartyWallFragment;
import app.load.LiveRoomInfo2;
import app.recycler.ItemViewHolder;
import app.recycler.MultiItemAdapter;
import app.storage.ActivityUtils;
import app.storage.AppUtils;
import app.text.AppHelper;
import app.theme.PlaceholderProvider;
import app.ui.util.ViewUtils;

import com.bumptech.glide.Glide;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.widget.IconGroupView;
import com.alnera.video.vibe.lib_commons.model.AudienceInfo;
import com.alnera.video.vibe.lib_commons.model.LiveIncomeInfo;
import com.alnera.video.vibe.lib_commons.model.LiveThemeInfo;
import com.alnera.video.vibe.lib_commons.model.LiveWallProfileInfo;
import com.alnera.video.vibe.lib_commons.model.OperationTag;
import com.alnera.video.vibe.lib_commons.model.PartyWallItemInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType;
import com.alnera.video.vibe.lib_commons.widget.MarqueeTextView;

import java.util.HashMap;

public final class PartyWallAdapter extends MultiItemAdapter {
    /**
     * The key is a LiveRoomInfo2 built in recordRoomStatus; the value tells whether that room's
     * cover finished loading.
     */
    public static final HashMap<LiveRoomInfo2, Boolean> sentReports = new HashMap<>();
    public final Fragment fragment;
    /**
     * Created by the first banner row bound and reused for every later banner row.
     */
    public BannerController bannerHolder;
    /**
     * Both Lazy values are evaluated on their first getValue call and then cached for this
     * adapter's lifetime.
     */
    public final Lazy showIncome = LazyKt.lazy(StatusGetter.INSTANCE);
    public final Lazy levelThreshold = LazyKt.lazy(ConfigGetter.INSTANCE);

    public PartyWallAdapter(PartyWallFragment fragment) {
        super(0, null);
        this.fragment = fragment;
        // Types 0 and 3 share one layout and one binder; type 4 has a layout, but bindItem draws
        // nothing into it.
        addItemType(0, R.layout.s9r);
        addItemType(1, R.layout.s9v);
        addItemType(2, R.layout.s27);
        addItemType(3, R.layout.s9r);
        addItemType(4, R.layout.s47);
    }

    /**
     * Ignores a null or empty id or URL. The remaining key fields are filled with fixed values
     * (nulls, -1 and 0).
     */
    public static void recordRoomStatus(String str, String str2, boolean z, long j, String str3, RoomModeType roomModeType, OperationTag operationTag) {
        if (str == null || str.length() == 0 || str2 == null || str2.length() == 0) {
            return;
        }
        sentReports.put(new LiveRoomInfo2(str, str2, null, -1, null, 0, j, str3, roomModeType, operationTag), Boolean.valueOf(z));
    }

    @Override // app.recycler.MultiItemAdapter
    public void bindItem(ItemViewHolder helper, Object item) {
        PartyWallItemInfo r45 = (PartyWallItemInfo) item;
        int position = helper.getItemViewType();
        switch (position) {
            case 0:
            case 3:
                bindUserItem(helper, r45);
                return;
            case 1:
                // The controller is only built when the context is a FragmentActivity, and it is
                // tied to the n3v layout of the first banner row bound. Without a controller,
                // banner rows show nothing.
                if ((mContext instanceof FragmentActivity) && this.bannerHolder == null) {
                    BannerController bannerController = new BannerController((ConstraintLayout) helper.getView(R.id.n3v), this.fragment, true);
                    bannerController.fromPage = AppHelper.removeMarkers("cha(t_w)all");
                    this.bannerHolder = bannerController;
                }
                BannerController bannerController2 = this.bannerHolder;
                if (bannerController2 != null) {
                    bannerController2.showBanners(r45.getBannerData());
                    return;
                }
                return;
            case 2:
                helper.setText(R.id.gc0, ResourceUtils.getString3(R.string.v0i));
                return;
            default:
                return;
        }
    }

    public final void bindUserItem(ItemViewHolder helper, PartyWallItemInfo info) {
        UserInfo userInfo = info.getUserInfo();
        // A room with no user info binds none of the views below.
        if (userInfo == null) {
            return;
        }
        UserInfo itemUser = info.getUserInfo();
        OperationTag operationTag = itemUser != null ? itemUser.getOperationTag() : null;
        ImageView tagIconView = (ImageView) helper.getView(R.id.o07);
        ImageView tagBackgroundView = (ImageView) helper.getView(R.id.o99);
        MarqueeTextView tagTextView = (MarqueeTextView) helper.getView(R.id.gos);
        String content = operationTag != null ? operationTag.getContent() : null;
        tag: {
            // The text tag needs both content and a content background URL. Any other case,
            // including no tag at all, falls through to the icon path after the labeled block.
            if (content != null && content.length() != 0) {
                String contentBgUrl = operationTag != null ? operationTag.getContentBgUrl() : null;
                if (contentBgUrl != null && contentBgUrl.length() != 0) {
                    // Text tag on a background image replaces the icon tag.
                    ViewUtils.show(tagBackgroundView);
                    ViewUtils.show(tagTextView);
                    ViewUtils.hide(tagIconView);
                    ImageLoader.loadWithCallback(mContext, tagBackgroundView, operationTag != null ? operationTag.getContentBgUrl() : null);
                    tagTextView.setText(operationTag != null ? operationTag.getContent() : null);
                    tagTextView.setSelected(true);
                    tagTextView.setMarquee(true);
                    break tag;
                }
            }
            // On the icon path the text views are hidden and the icon is shown only when a tag
            // exists. Its drawable is cleared first so a recycled row does not keep the previous
            // room's icon while Glide loads.
            ViewUtils.hide(tagBackgroundView);
            ViewUtils.hide(tagTextView);
            ViewUtils.setWidth(info.getTagWidth(), tagIconView);
            AppUtils.setVisible(tagIconView, operationTag != null);
            tagIconView.setImageDrawable(null);
            if (operationTag != null) {
                // The show event is tracked only on this icon path and only while the context is
                // usable; the text-tag path tracks nothing.
                if (!ActivityUtils.isUnavailable(mContext)) {
                    String showAction = AppHelper.removeMarkers("sho(w");
                    String page = AppHelper.removeMarkers("par(ty");
                    UserInfo tagUser = info.getUserInfo();
                    String liveId = tagUser != null ? tagUser.getLiveId() : null;
                    EventTracker.logActionRecommend(showAction, page, liveId == null ? AppHelper.removeMarkers("") : liveId);
                    Glide.with(mContext).load(operationTag.getTagUrl()).into(new PartyWallImageTarget(tagIconView, info));
                }
            }
        }
        ImageView coverView = (ImageView) helper.getView(R.id.o_4);
        LiveWallProfileInfo profileInfo = userInfo.getProfileInfo();
        String cover = profileInfo != null ? profileInfo.getCover() : null;
        String uid = userInfo.getUid();
        // The status starts as false here. PartyCoverLoadCallback.onReady puts true for the same
        // values once the cover is ready, so a failed load leaves false.
        recordRoomStatus(uid, cover, false, userInfo.getReqId(), userInfo.getLiveId(), userInfo.getRoomModeType(),
                userInfo.getOperationTag());
        Context context = mContext;
        Float radius = 8.0F;
        ImageLoader.loadWithTransforms(context, coverView, cover, radius, PlaceholderProvider.getPlaceholder(PlaceholderProvider.Style.Normal), null,
                new PartyCoverLoadCallback(this, uid, cover, userInfo));
        LiveWallProfileInfo titleInfo = userInfo.getProfileInfo();
        if (titleInfo != null) {
            String title = titleInfo.getTitle();
            helper.setText(R.id.gsu, title == null ? AppHelper.removeMarkers("") : title);
        }
        LiveThemeInfo themeInfo = userInfo.getThemeInfo();
        if (themeInfo != null) {
            ImageView themeView = (ImageView) helper.getView(R.id.o44);
            // getBackgroundUrl must be non-null. An empty URL makes the view INVISIBLE, which
            // keeps its space; any other URL makes it VISIBLE.
            themeView.setVisibility(themeInfo.getBackgroundUrl().length() == 0 ? View.INVISIBLE : View.VISIBLE);
            ImageLoader.loadWithCallback(mContext, themeView, themeInfo.getBackgroundUrl());
        }
        AudienceInfo audienceInfo = userInfo.getAudienceInfo();
        // Without audience info a fixed fallback text is shown instead of a count.
        String count = audienceInfo != null ? Integer.valueOf(audienceInfo.getCount()).toString() : AppHelper.removeMarkers("0");
        helper.setText(R.id.gar, count);
        TextView incomeView = (TextView) helper.getView(R.id.g1g);
        Lazy showIncome = this.showIncome;
        // showIncome picks both the icon and the figure. When true it shows anchor species, and
        // when false user reward coins, each formatted by AppUtils.formatCount.
        incomeView.setCompoundDrawablesWithIntrinsicBounds(((Boolean) showIncome.getValue()).booleanValue() ? R.mipmap.i3d
                : R.mipmap.ih4, 0, 0, 0);
        // Hidden when there is no income info or while the MelraRa status is shown. The text is
        // still set below, and it is null when incomeInfo is missing.
        AppUtils.setVisible(incomeView, userInfo.getIncomeInfo() != null && !userInfo.isShowMelraRaStatus());
        String incomeText;
        if ((Boolean) showIncome.getValue()) {
            LiveIncomeInfo incomeInfo = userInfo.getIncomeInfo();
            incomeText = incomeInfo != null ? AppUtils.formatCount(incomeInfo.getAnchorSpecie()) : null;
        } else {
            LiveIncomeInfo incomeInfo = userInfo.getIncomeInfo();
            incomeText = incomeInfo != null ? AppUtils.formatCount(incomeInfo.getUserRewardCoins()) : null;
        }
        incomeView.setText(incomeText);
        IconGroupView audienceGroupView = (IconGroupView) helper.getView(R.id.n0c);
        ImageView countryFlagView = (ImageView) helper.getView(R.id.nrm);
        ImageView levelView = (ImageView) helper.getView(R.id.nyt);
        TextView melraRaView = (TextView) helper.getView(R.id.g5i);
        String countryIcon = userInfo.getCountryIcon();
        // The MelraRa status hides the flag and the level and shows melraRaView instead. The level
        // icon needs a level of at least levelThreshold: with a threshold of 10, level 10 shows it
        // and level 9 does not.
        AppUtils.setVisible(countryFlagView, countryIcon != null && countryIcon.length() != 0 && !userInfo.isShowMelraRaStatus());
        AppUtils.setVisible(levelView, userInfo.getLevel() >= ((Number) levelThreshold.getValue()).intValue() && !userInfo.isShowMelraRaStatus());
        AudienceInfo avatarsInfo = userInfo.getAudienceInfo();
        audienceGroupView.setData(avatarsInfo != null ? avatarsInfo.getAvatarList() : null);
        ImageLoader.loadWithCallback(mContext, countryFlagView, userInfo.getCountryIcon());
        LevelConfigs.showLevelIcon(userInfo.getLevel(), levelView, !userInfo.isUser());
        AppUtils.setVisible(melraRaView, userInfo.isShowMelraRaStatus());
    }
}
