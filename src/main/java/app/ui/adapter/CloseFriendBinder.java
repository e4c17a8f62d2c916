/*
 * Binds one close-friend card from a CloseFriendAction item, which takes one of three shapes: an
 * empty placeholder, a bestie entry or a soulmate entry. bindData first switches visibility
 * between the empty-state views and the friend views. It then fills the friend views with
 * nickname, avatar, gift icon and relation icon, and sets a click listener on the whole item. That
 * listener is built around this binder and, for friend entries, the item. The two public callback
 * fields are not invoked in this file; the listener classes receive the binder itself.
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.data.model.gift.Gift;
import com.alnera.video.vibe.design.component.image.RoundImageView;
import com.alnera.video.vibe.lib_commons.model.UserProperties;
import com.alnera.video.vibe.lib_commons.model.user.CloseFriendInfo;
import com.alnera.video.vibe.lib_commons.model.user.IntimacyRelationInfo;

import app.audio2.ClickListeners;
import app.audio2.ViewTypeChecker;
import app.image.target.ImageLoader;
import app.list.BaseAdapter;
import app.list.BaseViewHolder;
import app.ui.util.ViewUtils;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CloseFriendBinder extends BaseAdapter {
    public Function1<? super CloseFriendInfo, Unit> onFriendClick;
    public Function0<Unit> onEmptyAction;

    public CloseFriendBinder() {
        // Each item inflates R.layout.s2k, and bindData casts its views by id, so the layout must
        // hold all eight ids with matching widget types or a ClassCastException follows.
        super(R.layout.s2k, null);
    }

    @Override
    public final void bindData(BaseViewHolder baseViewHolder, Object obj) {
        // The cast requires every item to be a CloseFriendAction. An item of any other subtype
        // gets friend-view visibility but no data and no new listener, so it keeps whatever
        // listener the recycled holder had.
        CloseFriendAction guide = (CloseFriendAction) obj;
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.nme);
        ImageView ivEmpty = (ImageView) baseViewHolder.getView(R.id.ivEmpty);
        TextView tvEmpty = (TextView) baseViewHolder.getView(R.id.tvEmpty);
        ImageView ivGiftBg = (ImageView) baseViewHolder.getView(R.id.nyh);
        ImageView ivGift = (ImageView) baseViewHolder.getView(R.id.nqj);
        RoundImageView ivAvatar = (RoundImageView) baseViewHolder.getView(R.id.nqc);
        TextView tvName = (TextView) baseViewHolder.getView(R.id.g8h);
        TextView tvAction = (TextView) baseViewHolder.getView(R.id.gdk);
        // In debug mode the empty image is replaced on every bind, even for friend entries, where
        // ivEmpty is then hidden.
        if (ViewTypeChecker.INSTANCE.isDebug()) {
            ivEmpty.setImageResource(R.mipmap.sxn);
        }
        // Visibility is set in both directions on every bind because holders are recycled. Without
        // that, a holder last used for a friend would keep its avatar and name showing over the
        // empty state.
        boolean z = guide instanceof CloseFriendAction.EmptyAction;
        if (z) {
            ViewUtils.visible(ivEmpty);
            ViewUtils.visible(tvEmpty);
            ViewUtils.gone(ivGiftBg);
            ViewUtils.gone(ivGift);
            ViewUtils.gone(ivAvatar);
            ViewUtils.gone(tvName);
            ViewUtils.gone(tvAction);
        } else {
            ViewUtils.gone(ivEmpty);
            ViewUtils.gone(tvEmpty);
            ViewUtils.visible(ivGiftBg);
            ViewUtils.visible(ivGift);
            ViewUtils.visible(ivAvatar);
            ViewUtils.visible(tvName);
            ViewUtils.visible(tvAction);
        }
        // Empty entries get a placeholder image chosen by the debug check and a
        // CallbackClickListener, then return before any friend data is read.
        if (z) {
            if (ViewTypeChecker.INSTANCE.isDebug()) {
                imageView.setImageResource(R.drawable.jsc);
            } else {
                imageView.setImageResource(R.drawable.js1);
            }
            ClickListeners.setClickListener(baseViewHolder.itemView, new CallbackClickListener(this));
            return;
        }
        if (guide instanceof CloseFriendAction.BestieAction) {
            CloseFriendInfo info = ((CloseFriendAction.BestieAction) guide).info;
            UserProperties targetUserInfo = info.getTargetUserInfo();
            // A missing target user gives a null nickname and a null avatar URL; R.mipmap.sl7 is
            // passed to the loader as the extra resource either way.
            tvName.setText(targetUserInfo != null ? targetUserInfo.getNickName() : null);
            ImageLoader.loadWithCallback(ivAvatar.getContext(), ivAvatar,
                    targetUserInfo != null ? targetUserInfo.getAvatarUrl() : null, R.mipmap.sl7);
            Context giftContext = ivGift.getContext();
            Gift gift = info.getGift();
            ImageLoader.loadWithCallback(giftContext, ivGift, gift != null ? gift.getGiftIcon() : null);
            Context context = ivGiftBg.getContext();
            IntimacyRelationInfo intimacyRelationInfo;
            String icon;
            // The relation icon needs both the target user and its intimacy info; if either is
            // null, the background loader gets a null URL.
            if (targetUserInfo != null && (intimacyRelationInfo = targetUserInfo.getIntimacyRelationInfo()) != null) {
                icon = intimacyRelationInfo.getIcon();
            } else {
                icon = null;
            }
            ImageLoader.loadWithCallback(context, ivGiftBg, icon);
            // Bestie entries use the sbl frame, the jpy button background and the fz0 label. The
            // soulmate branch below differs only in these three resources and in its listener
            // class.
            imageView.setImageResource(R.mipmap.sbl);
            tvAction.setBackgroundResource(R.drawable.jpy);
            tvAction.setText(R.string.fz0);
            // A new listener is built on each bind so that it holds this bind's item rather than
            // one from an earlier use of the holder.
            ClickListeners.setClickListener(baseViewHolder.itemView, new BestieClickListener(this, guide));
            return;
        }
        if (guide instanceof CloseFriendAction.SoulmateAction) {
            CloseFriendInfo soulmateInfo = ((CloseFriendAction.SoulmateAction) guide).info;
            UserProperties targetUserInfo = soulmateInfo.getTargetUserInfo();
            tvName.setText(targetUserInfo != null ? targetUserInfo.getNickName() : null);
            ImageLoader.loadWithCallback(ivAvatar.getContext(), ivAvatar,
                    targetUserInfo != null ? targetUserInfo.getAvatarUrl() : null, R.mipmap.sl7);
            Context giftContext2 = ivGift.getContext();
            Gift gift = soulmateInfo.getGift();
            ImageLoader.loadWithCallback(giftContext2, ivGift, gift != null ? gift.getGiftIcon() : null);
            Context context2 = ivGiftBg.getContext();
            IntimacyRelationInfo intimacyRelationInfo;
            String icon;
            if (targetUserInfo != null && (intimacyRelationInfo = targetUserInfo.getIntimacyRelationInfo()) != null) {
                icon = intimacyRelationInfo.getIcon();
            } else {
                icon = null;
            }
            ImageLoader.loadWithCallback(context2, ivGiftBg, icon);
            imageView.setImageResource(R.mipmap.sbb);
            tvAction.setBackgroundResource(R.drawable.jtq);
            tvAction.setText(R.string.v49);
            ClickListeners.setClickListener(baseViewHolder.itemView, new ClickForwarder(this, guide));
        }
    }
}
