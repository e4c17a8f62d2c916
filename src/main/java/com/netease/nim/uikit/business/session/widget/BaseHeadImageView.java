/*
 * Loads avatar images into a round image view through Glide, using a string token to drop stale
 * work. A caller stores a token with prepareAvatarLoad, then calls a load method with the same
 * token. Each method, and the asynchronous short-URL callback, does nothing unless the stored
 * token still equals it, so a rebound view ignores results from an earlier request.
 * changeUrlBeforeLoad resolves a short URL to its original form, may rewrite it to a square crop
 * thumbnail URL, and then loads it. changeAvatar loads only the default resource, and subclasses
 * implement loadBuddyAvatar by account.
 */
package com.netease.nim.uikit.business.session.widget;

import app.context2.AppContextHolder;

import app.storage.ActivityUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alnera.video.vibe.design.component.image.RoundImageView;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.alnera.video.vibe.R;
import com.netease.nim.base.common.NimHelper;
import com.netease.nim.uikit.business.session.module.list.MessageListUserInfoProvider;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.nos.model.NosThumbParam;
import com.netease.nimlib.sdk.nos.util.NosThumbImageUtil;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

import app.text.AppHelper;

import com.bumptech.glide.load.resource.gif.GifOptions;

import com.bumptech.glide.request.RequestOptions;

public abstract class BaseHeadImageView extends RoundImageView {
    /**
     * Pixel sizes are read once from dimension resources through the application context when the
     * class loads.
     */
    public static final int DEFAULT_AVATAR_THUMB_SIZE = (int) AppContextHolder.getAppContext().getResources().getDimension(R.dimen.aw8);
    /**
     * Token of the latest request. TextUtils.equals compares it, so a null token matches a null
     * expected token.
     */
    private String currentAvatarLoadToken;
    public static final int DEFAULT_AVATAR_NOTIFICATION_ICON_SIZE = (int) AppContextHolder.getAppContext().getResources().getDimension(R.dimen.aw5);
    protected static final int DEFAULT_AVATAR_RES_ID = R.mipmap.sll;

    /**
     * Must be called before a load with the same token; setting a new token makes pending loads
     * carrying the old one return early.
     */
    public void prepareAvatarLoad(String loadToken) {
        currentAvatarLoadToken = loadToken;
    }

    public static void loadImageIntoView(BaseHeadImageView target, String loadToken, String avatarUrl, int defaultAvatarResId, int thumbnailSize) {
        target.loadImage(loadToken, avatarUrl, defaultAvatarResId, thumbnailSize);
    }

    /**
     * Takes size first, the reverse argument order of makeAvatarThumbNosUrl.
     */
    public static String getAvatarThumbUrl(int size, String url) {
        return makeAvatarThumbNosUrl(url, size);
    }

    /**
     * Returns at once for a stale token. The placeholder and the error image are both the default
     * resource, so a failed load shows it.
     */
    private void loadImage(String loadToken, String avatarUrl, int defaultAvatarResId, int thumbnailSize) {
        if (!isAvatarLoadValid(loadToken)) {
            return;
        }

        RequestOptions defaultOptions = new RequestOptions()
                .centerCrop()
                .placeholder(defaultAvatarResId)
                .error(defaultAvatarResId);

        // The measured size wins when both sides are positive. Before measurement the thumbnail
        // size is used; for example, an unmeasured view with thumbnailSize 120 requests 120x120.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width > 0 && height > 0) {
            defaultOptions = defaultOptions.override(width, height);
        } else {
            defaultOptions = defaultOptions.override(thumbnailSize, thumbnailSize);
        }
        Context context = this.getContext();
        // Skips loading when the context's activity is already destroyed, since Glide.with rejects
        // such a context.
        if (ActivityUtils.isContextDestroyed(context)) {
            return;
        }

        // Decoding as a bitmap with GIF animation disabled keeps animated avatars static.
        Glide.with(context).asBitmap()
                .load(avatarUrl)
                .apply(defaultOptions)
                .set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE)
                .into(this);
    }

    /**
     * Null or empty URLs pass through unchanged. A positive size yields a square crop thumbnail
     * URL, and zero or a negative size returns the original.
     */
    private static String makeAvatarThumbNosUrl(String originUrl, int thumbnailSize) {
        if (TextUtils.isEmpty(originUrl)) {
            return originUrl;
        } else {
            return thumbnailSize > 0 ? NosThumbImageUtil.makeImageThumbUrl(originUrl, NosThumbParam.ThumbType.Crop, thumbnailSize, thumbnailSize) : originUrl;
        }
    }

    public void changeAvatar(String loadToken, int defaultAvatarResId, int thumbnailSize) {
        if (!isAvatarLoadValid(loadToken)) {
            return;
        }
        Context context = this.getContext();
        if (ActivityUtils.isContextDestroyed(context)) {
            return;
        }

        RequestOptions defaultOptions = new RequestOptions().centerCrop();
        // Unlike loadImage, this uses laid-out width and height rather than measured ones, and
        // falls back to the thumbnail size until both are positive.
        int width = getWidth();
        int height = getHeight();
        if (width > 0 && height > 0) {
            defaultOptions = defaultOptions.override(width, height);
        } else {
            defaultOptions = defaultOptions.override(thumbnailSize, thumbnailSize);
        }
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap();

        request
                .load(defaultAvatarResId)
                .apply(defaultOptions)
                .set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE)
                .into(this);
    }

    public void changeUrlBeforeLoad(final String loadToken, final String url, final int defaultAvatarResId, final int thumbnailSize) {
        // A non-empty URL is resolved asynchronously, and nothing loads if the service is null. An
        // empty URL goes straight to loadImage, which shows the default resource.
        if (!TextUtils.isEmpty(url)) {
            NosService nosService = NimHelper.nosService();
            if (nosService != null) {
                nosService.getOriginUrlFromShortUrl(url).setCallback(new RequestCallbackWrapper<String>() {
                    @Override
                    public void onResult(int code, String ret, Throwable exception) {
                        // Checked again because the view may have been given a new token while the
                        // request was pending.
                        if (!isAvatarLoadValid(loadToken)) {
                            return;
                        }
                        // Falls back to the given URL when resolution returns null or empty.
                        String avatarUrl = TextUtils.isEmpty(ret) ? url : ret;
                        // Only URLs containing this fixed string are rewritten to thumbnail URLs;
                        // all others load unchanged.
                        if (avatarUrl.contains(AppHelper.removeMarkers("net(eas)e.i*m"))) {
                            avatarUrl = getAvatarThumbUrl(thumbnailSize, avatarUrl);
                        }
                        loadImageIntoView(BaseHeadImageView.this, loadToken, avatarUrl, defaultAvatarResId, thumbnailSize);
                    }
                });
            }
        } else {
            loadImage(loadToken, url, defaultAvatarResId, thumbnailSize);
        }
    }

    public boolean isAvatarLoadValid(String expectedToken) {
        return TextUtils.equals(this.currentAvatarLoadToken, expectedToken);
    }

    // use account
    public abstract void loadBuddyAvatar(String account, MessageListUserInfoProvider userInfoProvider);

    /**
     * When a robot message was sent by the robot, the avatar belongs to the robot account rather
     * than the sender. The cast assumes every robot message carries a RobotAttachment.
     */
    public void loadBuddyAvatar(IMMessage message, MessageListUserInfoProvider userInfoProvider) {
        String account = message.getFromAccount();
        if (message.getMsgType() == MsgTypeEnum.robot) {
            RobotAttachment attachment = (RobotAttachment) message.getAttachment();
            if (attachment.isRobotSend()) {
                account = attachment.getFromRobotAccount();
            }
        }

        loadBuddyAvatar(account, userInfoProvider);
    }

    public BaseHeadImageView(Context context) {
        super(context);
    }

    public BaseHeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseHeadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
