/*
 * Fills a three-slot podium from a ranked list: each slot shows an avatar, a nickname, a formatted
 * score, a background and a live animation, or a placeholder avatar and label when no item reaches
 * it. The constructor inflates the layout and looks up every child view. setRankData then stores
 * the display style and resets or fills each slot, with one fill method per slot. Each fill method
 * reads the item's extended info for name, avatar and live state, then attaches click listeners
 * bound to this view and the item. displayStyle has to be stored before any filling, because the
 * fill methods pass it to setAnimationStyle.
 */
package com.alnera.video.vibe.live.view;

import app.image.target.ImageLoader;
import app.live.ui2.DispatchClickListener;
import app.live.ui2.RankItemClickListener;
import app.ui.util.ViewUtils;
import app.storage.AppUtils;
import app.ui10.ClickDispatcher;

import kotlin.Lazy;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.lib.images.wrapper.ConstraintLayoutWrapper;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.dialog.HourRankCameraClick;
import com.alnera.video.vibe.internal.dialog.HourRankClickDispatcher;
import com.alnera.video.vibe.internal.dialog.HourRankDialogClick;
import com.alnera.video.vibe.lib_commons.model.BizInfo;
import com.alnera.video.vibe.lib_commons.model.RankExtendInfo;
import com.alnera.video.vibe.lib_commons.model.RankItemInfo;

import java.util.ArrayList;
import androidx.fragment.app.FragmentActivity;

/**
 * 排行榜前三名头部的 View
 */
public final class HourRankHeaderView extends ConstraintLayoutWrapper {

		/**
		 * Stays -1 from the constructor until setRankData stores the caller's value; only 2
		 * selects the larger animation.
		 */
		public int displayStyle;

		public ConstraintLayout container;

		public TextView top1Score;
		public TextView top2Score;
		public TextView top3Score;

		public TextView top1Name;
		public TextView top2Name;
		public TextView top3Name;

		public ImageView top1Avatar;
		public ImageView top2Avatar;
		public ImageView top3Avatar;

		public TextView top1Label;
		public TextView top2Label;
		public TextView top3Label;

		public ImageView top1Background;
		public ImageView top2Background;
		public ImageView top3Background;

		public LottieAnimationView top1LiveAnimation;
		public LottieAnimationView top2LiveAnimation;
		public LottieAnimationView top3LiveAnimation;

		public ImageView top1ClickArea;
		public ImageView top2ClickArea;
		public ImageView top3ClickArea;

		/**
		 * The getters cast the stored wildcard function back to a plain function type; the setters
		 * store any value, null included, without checks.
		 */
		public Function1<? super RankItemInfo, Unit> onHeaderItemClickListener;

		public Function1<? super RankItemInfo, Unit> onItemClickListener;

		public final Function1<RankItemInfo, Unit> getOnHeaderItemClickListener() {
			return (Function1<RankItemInfo, Unit>) this.onHeaderItemClickListener;
		}

		public final void setOnHeaderItemClickListener(Function1<? super RankItemInfo, Unit> listener) {
			this.onHeaderItemClickListener = listener;
		}

		public final Function1<RankItemInfo, Unit> getOnItemClickListener() {
			return (Function1<RankItemInfo, Unit>) this.onItemClickListener;
		}

		public final void setOnItemClickListener(Function1<? super RankItemInfo, Unit> listener) {
			this.onItemClickListener = listener;
		}

		public final void setRankData(int displayStyle, ArrayList items) {
			// Shown on every call, whatever the list size.
			AppUtils.setVisible(this.container, true);
			this.displayStyle = displayStyle;
			// All backgrounds are hidden first, and the fill methods show them again only for
			// filled slots, so a shorter list leaves no stale background behind.
			ViewUtils.hide(this.top1Background);
			ViewUtils.hide(this.top2Background);
			ViewUtils.hide(this.top3Background);
			// A null list throws here; the size decides how many slots are reset and how many are
			// filled.
			switch (items.size()) {
				// Empty list: every slot gets the placeholder avatar and label, names, scores and
				// live animations are hidden, and listeners are cleared so taps no longer reach an
				// earlier item.
				case 0:
					ViewUtils.hide(this.top1Score);
					ViewUtils.hide(this.top1Name);
					this.top1Avatar.setImageResource(R.mipmap.s75);
					ViewUtils.show(this.top1Label);
					ViewUtils.hide(this.top1LiveAnimation);
					ViewUtils.hide(this.top2LiveAnimation);
					ViewUtils.hide(this.top3LiveAnimation);
					ViewUtils.hide(this.top2Score);
					ViewUtils.hide(this.top2Name);
					this.top2Avatar.setImageResource(R.mipmap.s75);
					ViewUtils.show(this.top2Label);
					ViewUtils.hide(this.top3Score);
					ViewUtils.hide(this.top3Name);
					this.top3Avatar.setImageResource(R.mipmap.s75);
					ViewUtils.show(this.top3Label);
					this.top1ClickArea.setOnClickListener(null);
					this.top1Avatar.setOnClickListener(null);
					this.top2ClickArea.setOnClickListener(null);
					this.top2Avatar.setOnClickListener(null);
					this.top3ClickArea.setOnClickListener(null);
					this.top3Avatar.setOnClickListener(null);
					break;
				// One item: slots two and three are reset the same way as for an empty list, then
				// slot one is filled.
				case 1:
					ViewUtils.hide(this.top2Score);
					ViewUtils.hide(this.top2Name);
					this.top2Avatar.setImageResource(R.mipmap.s75);
					ViewUtils.show(this.top2Label);
					ViewUtils.hide(this.top3Score);
					ViewUtils.hide(this.top3Name);
					this.top3Avatar.setImageResource(R.mipmap.s75);
					ViewUtils.show(this.top3Label);
					ViewUtils.hide(this.top2LiveAnimation);
					ViewUtils.hide(this.top3LiveAnimation);
					this.top2ClickArea.setOnClickListener(null);
					this.top2Avatar.setOnClickListener(null);
					this.top3ClickArea.setOnClickListener(null);
					this.top3Avatar.setOnClickListener(null);
					this.setTop1Data((RankItemInfo) items.get(0));
					break;
				// Two items: only slot three is reset, and the first two items fill slots one and
				// two.
				case 2:
					ViewUtils.hide(this.top3Score);
					ViewUtils.hide(this.top3Name);
					this.top3Avatar.setImageResource(R.mipmap.s75);
					ViewUtils.show(this.top3Label);
					ViewUtils.hide(this.top3LiveAnimation);
					this.top3ClickArea.setOnClickListener(null);
					this.top3Avatar.setOnClickListener(null);
					this.setTop1Data((RankItemInfo) items.get(0));
					this.setTop2Data((RankItemInfo) items.get(1));
					break;
				// Three or more items: the first three fill the slots and the rest are ignored; no
				// reset is needed because each fill method sets every view in its slot. Elements
				// must be RankItemInfo or the cast throws.
				default:
					this.setTop1Data((RankItemInfo) items.get(0));
					this.setTop2Data((RankItemInfo) items.get(1));
					this.setTop3Data((RankItemInfo) items.get(2));
			}

		}

		/**
		 * Style 2 sizes the view to 45x22 dp with one animation; every other style, including the
		 * initial -1, uses 35x14 dp and another animation.
		 */
		public static void setAnimationStyle(LottieAnimationView view, int displayStyle) {
			int animationId;
			if (displayStyle == 2) {
				ViewUtils.setSize(view, (int) AppUtils.intDpToPx(45), (int) AppUtils.intDpToPx(22));
				animationId = R.raw.ia5;
			} else {
				ViewUtils.setSize(view, (int) AppUtils.intDpToPx(35), (int) AppUtils.intDpToPx(14));
				animationId = R.raw.iah;
			}

			// Only the size and the animation are chosen here; the caller sets visibility.
			view.setAnimation(animationId);
		}

		/**
		 * Undoes the reset for slot one: hides the label, shows name, score and background, then
		 * loads the avatar and the slot's own background resource.
		 */
		private final void setTop1Data(RankItemInfo data) {
			ViewUtils.hide(this.top1Label);
			ViewUtils.show(this.top1Name);
			ViewUtils.show(this.top1Score);
			ViewUtils.show(this.top1Background);
			ImageLoader.loadResource(this.getContext(), this.top1Background, R.mipmap.snl, 1, true);
			this.loadAvatar(this.top1Avatar, data);
			RankExtendInfo rankExtend = data.getRankExtend();
			// A missing extended info sets a null nickname.
			this.top1Name.setText(rankExtend != null ? rankExtend.getNickName() : null);
			this.top1Score.setText(AppUtils.formatCount(data.getScore()));
			// The live animation is shown only when the extended info and its biz are both present
			// and biz reports in-live; otherwise it is hidden.
			boolean inLive = false;
			RankExtendInfo liveExtend = data.getRankExtend();
			if (liveExtend != null) {
				BizInfo biz = liveExtend.getBiz();
				if (biz != null && biz.getInLive()) {
					inLive = true;
				}
			}

			AppUtils.setVisible(this.top1LiveAnimation, inLive);
			setAnimationStyle(this.top1LiveAnimation, this.displayStyle);
			// Listeners are replaced on every call, so taps always carry the most recent item for
			// this slot.
			this.top1ClickArea.setOnClickListener(new RankItemClickListener(this, data));
			this.top1Avatar.setOnClickListener(new HourRankCameraClick(1, this, data));
		}

		private final void setTop2Data(RankItemInfo data) {
			ViewUtils.hide(this.top2Label);
			ViewUtils.show(this.top2Name);
			ViewUtils.show(this.top2Score);
			ViewUtils.show(this.top2Background);
			ImageLoader.loadResource(this.getContext(), this.top2Background, R.mipmap.sn7, 1, true);
			this.loadAvatar(this.top2Avatar, data);
			RankExtendInfo rankExtend = data.getRankExtend();
			this.top2Name.setText(rankExtend != null ? rankExtend.getNickName() : null);
			this.top2Score.setText(AppUtils.formatCount(data.getScore()));
			boolean inLive = false;
			RankExtendInfo liveExtend = data.getRankExtend();
			if (liveExtend != null) {
				BizInfo biz = liveExtend.getBiz();
				if (biz != null && biz.getInLive()) {
					inLive = true;
				}
			}

			AppUtils.setVisible(this.top2LiveAnimation, inLive);
			setAnimationStyle(this.top2LiveAnimation, this.displayStyle);
			// Slot two attaches different listener classes than slot one, each built with this
			// view and the item.
			this.top2ClickArea.setOnClickListener(new HourRankDialogClick(1, this, data));
			this.top2Avatar.setOnClickListener(new ClickDispatcher(2, this, data));
		}

		private final void setTop3Data(RankItemInfo data) {
			ViewUtils.hide(this.top3Label);
			ViewUtils.show(this.top3Name);
			ViewUtils.show(this.top3Score);
			ViewUtils.show(this.top3Background);
			ImageLoader.loadResource(this.getContext(), this.top3Background, R.mipmap.snb, 1, true);
			this.loadAvatar(this.top3Avatar, data);
			RankExtendInfo rankExtend = data.getRankExtend();
			this.top3Name.setText(rankExtend != null ? rankExtend.getNickName() : null);
			this.top3Score.setText(AppUtils.formatCount(data.getScore()));
			RankExtendInfo liveExtend = data.getRankExtend();
			BizInfo biz;
			boolean inLive;
			// The same live test as slots one and two, folded into one condition.
			if (liveExtend != null && (biz = liveExtend.getBiz()) != null && biz.getInLive()) {
				inLive = true;
			} else {
				inLive = false;
			}

			AppUtils.setVisible(this.top3LiveAnimation, inLive);
			setAnimationStyle(this.top3LiveAnimation, this.displayStyle);
			// Slot three, like the other slots, gets its own listener classes for the click area
			// and the avatar.
			this.top3ClickArea.setOnClickListener(new HourRankClickDispatcher(1, this, data));
			this.top3Avatar.setOnClickListener(new DispatchClickListener(this, data, 0));
		}

		/**
		 * Shared by all three fill methods; it passes a null URL to the loader when the item has
		 * no extended info.
		 */
		public final void loadAvatar(ImageView view, RankItemInfo data) {
			Context context = this.getContext();
			RankExtendInfo rankExtend = data.getRankExtend();
			ImageLoader.loadPlaceholder(context, view, rankExtend != null ? rankExtend.getAvatarUrl() : null);
		}

		public HourRankHeaderView(FragmentActivity context, AttributeSet attrs) {
			super(context, attrs);
			// With attachToRoot true, the inflated children become children of this view.
			LayoutInflaterHolder.from(context).inflate(R.layout.s07, this, true);
			// While the view has no parent yet, getRootView returns this view itself, so the
			// lookups below search the children just inflated.
			View rootView = this.getRootView();
			if (rootView != null) {
				this.container = (ConstraintLayout) rootView.findViewById(R.id.oeg);
				this.top1Background = (ImageView) rootView.findViewById(R.id.nv_);
				this.top2Background = (ImageView) rootView.findViewById(R.id.nv1);
				this.top3Background = (ImageView) rootView.findViewById(R.id.nv4);
				this.top1Score = (TextView) rootView.findViewById(R.id.g_u);
				this.top1Name = (TextView) rootView.findViewById(R.id.ghm);
				this.top1Avatar = (ImageView) rootView.findViewById(R.id.nm_);
				this.top1Label = (TextView) rootView.findViewById(R.id.g1v);
				this.top1LiveAnimation = (LottieAnimationView) rootView.findViewById(R.id.ov6);
				this.top2LiveAnimation = (LottieAnimationView) rootView.findViewById(R.id.ovg);
				this.top3LiveAnimation = (LottieAnimationView) rootView.findViewById(R.id.ov3);
				this.top2Score = (TextView) rootView.findViewById(R.id.g44);
				this.top2Name = (TextView) rootView.findViewById(R.id.g82);
				this.top2Avatar = (ImageView) rootView.findViewById(R.id.nm8);
				this.top2Label = (TextView) rootView.findViewById(R.id.gc9);
				this.top3Score = (TextView) rootView.findViewById(R.id.g42);
				this.top3Name = (TextView) rootView.findViewById(R.id.ghv);
				this.top3Avatar = (ImageView) rootView.findViewById(R.id.nm6);
				this.top3Label = (TextView) rootView.findViewById(R.id.gc2);
				this.top1ClickArea = (ImageView) rootView.findViewById(R.id.n_d);
				this.top2ClickArea = (ImageView) rootView.findViewById(R.id.n_8);
				this.top3ClickArea = (ImageView) rootView.findViewById(R.id.n_6);
				FrameLayout frame1 = (FrameLayout) rootView.findViewById(R.id.nt_);
				FrameLayout frame2 = (FrameLayout) rootView.findViewById(R.id.nt1);
				FrameLayout frame3 = (FrameLayout) rootView.findViewById(R.id.nt4);
			}

			// Set after the view lookups; it stays -1 until setRankData runs.
			this.displayStyle = -1;
		}

}
