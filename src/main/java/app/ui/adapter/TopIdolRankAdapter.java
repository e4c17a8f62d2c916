/*
 * Binds one row of a top-idol ranking: a nickname, an avatar with an optional frame, a level icon
 * and a second icon loaded by URL. Every value comes from the item's rank extend and its biz info,
 * and each is read again with null checks. A missing rank extend or biz therefore gives a null
 * nickname, no frame, level 0, a non-anchor level icon and a hidden second icon. The avatar
 * placeholder drawable is built lazily once per adapter and reused for every row.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.activity.user.UserTopIdolRankActivity;
import com.alnera.video.vibe.lib_commons.model.BizInfo;
import com.alnera.video.vibe.lib_commons.model.RankExtendInfo;
import com.alnera.video.vibe.lib_commons.model.RankItemInfo;
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem;
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView;

import ui.holder.ValueWrapper;
import app.ui.base.BaseViewHolder;
import app.ui.base.BaseAdapter;
import app.settings.store.AppSettings;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import app.audio2.LevelConfigs;
import app.storage.AppUtils;

import java.util.List;

public final class TopIdolRankAdapter extends BaseAdapter {
   /**
    * Created on the first getValue by AvatarPlaceholderSupplier. LazyThreadSafetyMode.NONE adds no
    * locking, so it must only be read from one thread.
    */
   public final Lazy placeholderDrawable;
   public final Context context;

   public TopIdolRankAdapter(UserTopIdolRankActivity context) {
      super(R.layout.s0k, (List) null);
      this.context = context;
      this.placeholderDrawable = LazyKt.lazy(LazyThreadSafetyMode.NONE, new AvatarPlaceholderSupplier(this));
   }

   @Override
   public final void convert(BaseViewHolder helper, Object item) {
      RankItemInfo info = (RankItemInfo) item;
      RankExtendInfo rankExtend = info.getRankExtend();
      String couIconUrl = null;
      // setText receives null when the item has no rank extend.
      helper.setText(R.id.g8d, rankExtend != null ? rankExtend.getNickName() : null);
      AvatarImageView avatarView = (AvatarImageView) helper.getView(R.id.ivAvatar);
      RankExtendInfo avatarExtend = info.getRankExtend();
      String avatarUrl = avatarExtend != null ? avatarExtend.getAvatarUrl() : null;
      RankExtendInfo frameExtend = info.getRankExtend();
      BizInfo frameBiz;
      BagResItem avatarFrame;
      String rscUrl;
      // The frame URL and type are read separately along the same chain, so both stay null unless
      // biz and its avatar frame exist.
      if (frameExtend != null && (frameBiz = frameExtend.getBiz()) != null && (avatarFrame = frameBiz.getAvatarFrame()) != null) {
         rscUrl = avatarFrame.getRscUrl();
      } else {
         rscUrl = null;
      }

      RankExtendInfo typeExtend = info.getRankExtend();
      BizInfo typeBiz;
      BagResItem typeFrame;
      String rscType;
      if (typeExtend != null && (typeBiz = typeExtend.getBiz()) != null && (typeFrame = typeBiz.getAvatarFrame()) != null) {
         rscType = typeFrame.getRscType();
      } else {
         rscType = null;
      }

      Drawable placeholder = (Drawable) this.placeholderDrawable.getValue();
      AvatarImageView.Companion.setMediaAvatar(avatarView, avatarUrl, rscUrl, rscType, null, new ValueWrapper(placeholder), true);
      RankExtendInfo levelExtend = info.getRankExtend();
      BizInfo levelBiz;
      int level;
      if (levelExtend != null && (levelBiz = levelExtend.getBiz()) != null) {
         level = levelBiz.getLevel();
      } else {
         level = 0;
      }

      RankExtendInfo anchorExtend = info.getRankExtend();
      BizInfo anchorBiz;
      boolean isAnchor;
      if (anchorExtend != null && (anchorBiz = anchorExtend.getBiz()) != null && anchorBiz.isAnchor()) {
         isAnchor = true;
      } else {
         isAnchor = false;
      }

      // The level icon is set even when the next step hides it.
      LevelConfigs.showLevelIcon(level, (ImageView) helper.getView(R.id.nyt), isAnchor);
      RankExtendInfo visibleExtend = info.getRankExtend();
      BizInfo visibleBiz;
      int visibleLevel;
      if (visibleExtend != null && (visibleBiz = visibleExtend.getBiz()) != null) {
         visibleLevel = visibleBiz.getLevel();
      } else {
         visibleLevel = 0;
      }

      // Shown only when the level reaches the display threshold from AppSettings. For example,
      // with a threshold of 5, level 4 is hidden and level 5 is shown; a row without biz has level
      // 0.
      helper.setVisible(R.id.nyt, visibleLevel >= AppSettings.getDisplayLevelThreshold());
      ImageView couIconView = (ImageView) helper.getView(R.id.nrm);
      RankExtendInfo couExtend = info.getRankExtend();
      BizInfo couBiz;
      String couIcon;
      if (couExtend != null && (couBiz = couExtend.getBiz()) != null) {
         couIcon = couBiz.getCouIcon();
      } else {
         couIcon = null;
      }

      // Null and empty URLs both hide the view.
      AppUtils.setVisible(couIconView, !(couIcon == null || couIcon.length() == 0));
      RequestManager requestManager = Glide.with(mContext);
      RankExtendInfo loadExtend = info.getRankExtend();
      if (loadExtend != null) {
         BizInfo loadBiz = loadExtend.getBiz();
         if (loadBiz != null) {
            couIconUrl = loadBiz.getCouIcon();
         }
      }

      // The load runs even when the view was hidden above; couIconUrl stays null if the rank
      // extend or biz is missing.
      requestManager.load(couIconUrl).into(couIconView);
   }
}
