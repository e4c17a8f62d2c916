/*
 * Binds one ranking row: nickname, rank, score, a top label, a level badge, an optional icon and
 * an avatar with an optional frame. Every value comes from the item's RankExtendInfo and its
 * BizInfo, and either may be null. Each lookup re-reads getRankExtend and falls back to null, 0 or
 * false when a link in that chain is missing. A row with no extend info therefore still binds,
 * with empty text and level 0. The placeholder drawable is handed to the avatar view.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.BizInfo;
import com.alnera.video.vibe.lib_commons.model.LevelConfig;
import com.alnera.video.vibe.lib_commons.model.RankExtendInfo;
import com.alnera.video.vibe.lib_commons.model.RankItemInfo;
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem;
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView;

import java.util.List;

import app.audio2.LevelConfigs;
import app.recycler.ItemAdapter;
import app.recycler.ItemViewHolder;
import app.settings.store.AppSettings;
import app.storage.AppUtils;
import app.text.StringDecoder;
import ui.holder.ValueWrapper;

public final class RankItemAdapter extends ItemAdapter {
    /**
     * Supplied by the owner and passed, wrapped in ValueWrapper, to every avatar bind.
     */
    public final Drawable placeholder;

    public RankItemAdapter(Drawable placeholder) {
        super(R.layout.s05, null);
        this.placeholder = placeholder;
    }

    @Override
    public final void convert(ItemViewHolder holder, Object o) {
        RankItemInfo item = (RankItemInfo) o;
        RankExtendInfo extend = item.getRankExtend();
        String rscType = null;
        holder.setText(R.id.g8d, extend != null ? extend.getNickName() : null);
        holder.setText(R.id.gk1, String.valueOf(item.getRank()));
        holder.setText(R.id.g41, String.valueOf(item.getScore()));
        // The label text is the rank placed between two strings passed through
        // StringDecoder.removeMarkers. This view's visibility is set next.
        holder.setText(R.id.gct, StringDecoder.removeMarkers("TOP( ") + item.getRank() + StringDecoder.removeMarkers(" Fa(n"));
        TextView tvTop = (TextView) holder.getView(R.id.gct);
        // Example: rank 10 shows the label and rank 11 hides it. Rank 0 or a negative rank also
        // shows it, since only the upper bound is checked.
        int rank = item.getRank();
        // only ranks up to 10 show this label
        AppUtils.setVisible(tvTop, rank <= 10);
        RankExtendInfo levelExtend = item.getRankExtend();
        BizInfo levelBiz;
        int level;
        if (levelExtend != null && (levelBiz = levelExtend.getBiz()) != null) {
            level = levelBiz.getLevel();
        } else {
            level = 0;
        }
        AppSettings settingsInstance = AppSettings.INSTANCE;
        // The badge view is checked when the level reaches the configured threshold. With a
        // threshold of 5, level 5 checks it and level 4 does not. Missing biz info counts as level
        // 0.
        holder.setChecked(R.id.nyt, level >= AppSettings.getDisplayLevelThreshold());
        List<LevelConfig> anchorLevels = LevelConfigs.anchorLevels;
        RankExtendInfo iconExtend = item.getRankExtend();
        BizInfo iconBiz;
        int iconLevel;
        if (iconExtend != null && (iconBiz = iconExtend.getBiz()) != null) {
            iconLevel = iconBiz.getLevel();
        } else {
            iconLevel = 0;
        }
        RankExtendInfo anchorExtend = item.getRankExtend();
        BizInfo anchorBiz;
        boolean anchor;
        if (anchorExtend != null && (anchorBiz = anchorExtend.getBiz()) != null && anchorBiz.isAnchor()) {
            anchor = true;
        } else {
            anchor = false;
        }
        // The same badge view then receives its icon from LevelConfigs for this level and the
        // anchor flag.
        LevelConfigs.showLevelIcon(iconLevel, (ImageView) holder.getView(R.id.nyt), anchor);
        ImageView imageView = (ImageView) holder.getView(R.id.nrm);
        RankExtendInfo couExtend = item.getRankExtend();
        BizInfo couBiz;
        String couIcon;
        if (couExtend != null && (couBiz = couExtend.getBiz()) != null) {
            couIcon = couBiz.getCouIcon();
        } else {
            couIcon = null;
        }
        // The icon view is visible only for a non-empty icon string. The Glide load below runs in
        // either case, into the same view.
        AppUtils.setVisible(imageView, !(couIcon == null || couIcon.length() == 0));
        RequestManager requestManager = Glide.with(mContext);
        RankExtendInfo loadExtend = item.getRankExtend();
        BizInfo loadBiz;
        String loadIcon;
        if (loadExtend != null && (loadBiz = loadExtend.getBiz()) != null) {
            loadIcon = loadBiz.getCouIcon();
        } else {
            loadIcon = null;
        }
        requestManager.load(loadIcon).into(imageView);
        AvatarImageView avatarImageView = (AvatarImageView) holder.getView(R.id.ivAvatar);
        RankExtendInfo avatarExtend = item.getRankExtend();
        String avatarUrl = avatarExtend != null ? avatarExtend.getAvatarUrl() : null;
        RankExtendInfo frameExtend = item.getRankExtend();
        BizInfo frameBiz;
        BagResItem avatarFrame;
        String rscUrl;
        // The frame URL and the frame type come from the same avatar frame. Both stay null when
        // any link to it is missing.
        if (frameExtend != null && (frameBiz = frameExtend.getBiz()) != null
                && (avatarFrame = frameBiz.getAvatarFrame()) != null) {
            rscUrl = avatarFrame.getRscUrl();
        } else {
            rscUrl = null;
        }
        RankExtendInfo typeExtend = item.getRankExtend();
        if (typeExtend != null) {
            BizInfo typeBiz = typeExtend.getBiz();
            if (typeBiz != null) {
                BagResItem avatarFrame2 = typeBiz.getAvatarFrame();
                if (avatarFrame2 != null) {
                    rscType = avatarFrame2.getRscType();
                }
            }
        }
        AvatarImageView.Companion.setMediaAvatar(avatarImageView, avatarUrl, rscUrl, rscType, null, new ValueWrapper(placeholder), true);
    }
}
