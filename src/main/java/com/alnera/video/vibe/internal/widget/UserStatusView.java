/*
 * Shows a user's online status as a text label plus either a static icon or a Lottie animation.
 * The layout is inflated once in the constructor. Each setData call switches between the two
 * visuals, so only one of icon and animation is shown after a known status.
 */
package com.alnera.video.vibe.internal.widget;

import app.format.LogUtils;

import app.ui.util.ViewUtils;

import app.config8.OnlineStatus;

import app.audio2.Logger;
import app.audio2.ResourceUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserProperties;

import app.text.AppHelper;

import app.storage.AppUtils;

public final class UserStatusView extends FrameLayoutWrapper {

    public final TextView statusText;
    public final ImageView iconView;
    public final LottieAnimationView animationView;

    /**
     * Looks up the status for userId and routes it to one of the two visuals. A value matching no
     * case falls to default and leaves the previous text, icon and animation unchanged.
     */
    public final void setData(int userId) {
        Logger logger = Logger.INSTANCE;
        String tag = AppHelper.removeMarkers("Use(rSt)atu*sVi+ew");
        LogUtils.appendAndLog("use(rSt)atu*s=", new StringBuilder(), userId, logger, tag);
        OnlineStatus userStatus = UserProperties.Companion.getUserStatus(userId);
        switch (userStatus) {
            case Online: showStatus(R.string.fyj, R.mipmap.i3_); break;
            case Offline: showStatus(R.string.v0q, R.mipmap.ik6); break;
            case Busy: showStatus(R.string.fz_, R.mipmap.ig5); break;
            case Party: showStatus(R.string.v92, R.mipmap.ikg); break;
            // Live is the only status that uses the animation. The icon is hidden, and playback
            // starts again on every setData call that sees Live.
            case Live: {
                statusText.setText(ResourceUtils.getString3(R.string.v2m));
                ViewUtils.hide(iconView);
                ViewUtils.show(animationView);
                animationView.playAnimation();
                break;
            }
            default:
                break;
        }
    }

    /**
     * All four static statuses go through here. It sets the label and icon, sizes the icon, then
     * shows the icon and hides the animation view through ViewUtils.
     */
    public final void showStatus(int msgRes, int iconRes) {
        statusText.setText(ResourceUtils.getString3(msgRes));
        iconView.setImageResource(iconRes);
        // The party status gets a larger icon than the other static states
        if (msgRes == R.string.v92) {
            ViewUtils.setSize(iconView, (int) AppUtils.intDpToPx(12), (int) AppUtils.intDpToPx(12));
        } else {
            ViewUtils.setSize(iconView, (int) AppUtils.intDpToPx(6), (int) AppUtils.intDpToPx(6));
        }
        ViewUtils.show(iconView);
        ViewUtils.hide(animationView);
    }

    public UserStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflaterHolder.getInflater(context);
        // Because attachToRoot is true, the layout's children are added to this view and the
        // returned root is this view itself, so the lookups below search its own children.
        View root = inflater.inflate(R.layout.sld, this, true);
        statusText = (TextView) root.findViewById(R.id.g71);
        iconView = (ImageView) root.findViewById(R.id.o04);
        animationView = (LottieAnimationView) root.findViewById(R.id.ohh);
    }

}
