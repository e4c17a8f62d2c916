/*
 * Shows a card for the user's rank entry. It has a title and background chosen by the anchor flag,
 * the ranked user's nickname, and an avatar loaded from its URL. setData is the only method that
 * fills it. With no rank info, or when canUseUpgrade returns true, the card becomes invisible and
 * nothing else is updated.
 */
package com.alnera.video.vibe.internal.widget.user;

import app.audio2.ViewTypeChecker;
import app.audio2.ResourceUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.image.target.ImageLoader;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.lib.images.wrapper.ConstraintLayoutWrapper;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.user.UserRankItem;

public final class UserTopGiftView extends ConstraintLayoutWrapper {
    public final TextView titleView;
    public final ConstraintLayout container;
    public final TextView nameView;
    public final ImageView avatarView;

    public UserTopGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflaterHolder.getInflater(context).inflate(R.layout.sl6, this, true);
        this.titleView = (TextView) findViewById(R.id.gj7);
        this.container = (ConstraintLayout) findViewById(R.id.owe);
        this.nameView = (TextView) findViewById(R.id.gjb);
        this.avatarView = (ImageView) findViewById(R.id.g2g);
        ImageView imageView = (ImageView) findViewById(R.id.n06);
    }

    /**
     * data must not be null; only its rank info and anchor flag are read.
     */
    public final void setData(UserInfo data) {
        UserRankItem userRank = data.getUserRankInfo();
        // INVISIBLE, so the card keeps its space in the layout rather than collapsing.
        if (userRank == null || ViewTypeChecker.canUseUpgrade()) {
            setVisibility(View.INVISIBLE);
            return;
        }
        setVisibility(View.VISIBLE);
        // Anchor users get one title and background pair and everyone else gets the other. Both
        // setters run on every visible call, so a reused card never keeps the other style.
        if (data.isAnchor()) {
            TextView textView = this.titleView;
            (textView == null ? null : textView).setText(ResourceUtils.getString3(R.string.vo8));
            View view = this.container;
            (view == null ? null : view).setBackgroundResource(R.mipmap.i77);
        } else {
            TextView textView2 = this.titleView;
            (textView2 == null ? null : textView2).setText(ResourceUtils.getString3(R.string.vo5));
            View view2 = this.container;
            (view2 == null ? null : view2).setBackgroundResource(R.mipmap.i7o);
        }
        TextView textView3 = this.nameView;
        (textView3 == null ? null : textView3).setText(userRank.getNickname());
        Context context = this.avatarView.getContext();
        // The avatar is loaded through the avatar view's own context, with R.mipmap.sl7 passed
        // alongside the rank entry's avatar URL.
        ImageLoader.loadPlaceholder(context, this.avatarView, userRank.getAvatarUrl(), 0.0F, R.mipmap.sl7);
    }
}
