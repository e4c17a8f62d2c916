/*
 * Fills avatar, name, age, address and intimacy views for a user. When the id belongs to the
 * current transfer agent or current user, session data is preferred over the UserInfo. Names fall
 * back from session name to display name to the raw id, and avatars fall back from session URL to
 * the UserInfo URL. loadAvatar and setDefaultAvatar together choose between fixed resource images
 * by user type and remote loads through Glide or ImageLoader. loadBlurBackground draws a blurred,
 * tinted copy of the avatar behind content.
 */
package app.avatar2;

import app.audio2.ResourceUtils;
import app.image.target.ImageLoader;
import app.storage.ActivityUtils;
import app.text.AppHelper;
import app.upload3.StatusViews;
import app.user.UserManager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import analytics.SessionHelper;

import com.bumptech.glide.RequestBuilder;
import com.alnera.lib.images.ImageRequests;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.design.component.image.RoundImageView;
import com.alnera.video.vibe.lib_commons.model.CallUser;
import com.alnera.video.vibe.lib_commons.model.Transfer;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserProperties;
import com.alnera.video.vibe.lib_commons.model.user.IntimacyRelationInfo;


import app.strings.StringUtils2;

import kotlin.jvm.functions.Function1;

import com.bumptech.glide.request.target.CustomViewTarget;
import imagetransform.ColorTintTransform;
import jp.wasabeef.glide.transformations.BlurTransformation;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.Glide;

public final class UserAvatarUtil {
    /**
     * Official users get the fixed resource even when a URL is given. avatarUrl must not be null
     * because its length is read. With no URL, the type-based default from setDefaultAvatar
     * applies.
     */
    public static final void loadAvatar(ImageView imageView, UserInfo userInfo, String avatarUrl) {
        if (imageView == null) {
            return;
        }
        Context context = imageView.getContext();
        if (userInfo != null && userInfo.isOfficialUser()) {
            imageView.setImageResource(R.mipmap.seh);
        } else if (avatarUrl.length() > 0) {
            // The load is skipped when ActivityUtils reports the context destroyed, since
            // Glide.with rejects a destroyed activity. The view then keeps whatever image it
            // already had.
            if (!ActivityUtils.isDestroyed(context)) {
                RequestBuilder requestBuilder = (RequestBuilder) ImageRequests.withPlaceholder(Glide.with(context).load(avatarUrl), R.mipmap.sll);
                requestBuilder.into(imageView);
            }
        } else {
            setDefaultAvatar(imageView, userInfo);
        }
    }

    /**
     * Binds the peer's name, avatar and intimacy level, and the signed-in user's name and avatar.
     * userInfo must be non-null, because its avatar URL and intimacy info are read
     * unconditionally. With useDisplayName the session lookups are skipped for both name and
     * avatar.
     */
    public static final void bindUserInfo(RoundImageView selfAvatarView, TextView selfNameView, RoundImageView peerAvatarView, TextView peerNameView, TextView intimacyView, UserInfo userInfo, String userId, boolean useDisplayName) {
        UserProperties currentUserInfo = UserManager.currentUserInfo();
        String avatarUrl = AppHelper.removeMarkers("");
        String selfAvatarUrl = null;
        if (useDisplayName) {
            String displayName = userInfo.getDisplayName();
            peerNameView.setText(displayName == null ? userId : displayName);
        } else {
            String name = AppHelper.removeMarkers("");
            // The transfer agent is checked before the current user, so that branch wins whenever
            // both checks would pass.
            if (SessionHelper.isCurrentTransferAgent(userId)) {
                Transfer transfer = SessionHelper.currentTransfer;
                String agentName = transfer != null ? transfer.getAgentName() : null;
                name = agentName == null ? AppHelper.removeMarkers("") : agentName;
                Transfer transfer2 = SessionHelper.currentTransfer;
                avatarUrl = transfer2 != null ? transfer2.getAgentAvatar() : null;
                if (avatarUrl == null) {
                    avatarUrl = AppHelper.removeMarkers("");
                }
            } else if (SessionHelper.isCurrentUser(userId)) {
                CallUser callUser = SessionHelper.currentUser;
                String nickname = callUser != null ? callUser.getNickname() : null;
                name = nickname == null ? AppHelper.removeMarkers("") : nickname;
                CallUser callUser2 = SessionHelper.currentUser;
                avatarUrl = callUser2 != null ? callUser2.getAvatarUrl() : null;
                if (avatarUrl == null) {
                    avatarUrl = AppHelper.removeMarkers("");
                }
            }
            // When the session name is missing or empty, fall back to the display name, then to
            // userId.
            if (name.length() == 0) {
                name = userInfo.getDisplayName();
                if (name == null) {
                    name = userId;
                }
            }
            peerNameView.setText(name);
        }
        // Reached for useDisplayName, for ids matching neither session role, and for session
        // entries without a URL.
        if (StringUtils2.isNullOrEmpty(avatarUrl)) {
            String userAvatarUrl = userInfo.getAvatarUrl();
            avatarUrl = userAvatarUrl == null ? AppHelper.removeMarkers("") : userAvatarUrl;
        }
        Object[] formatArgs = new Object[1];
        IntimacyRelationInfo intimacyRelationInfo = userInfo.getIntimacyRelationInfo();
        // With no relation info the level shown is 0.
        formatArgs[0] = intimacyRelationInfo != null ? intimacyRelationInfo.getIntimacyLevel() : 0;
        intimacyView.setText(ResourceUtils.getFormattedString(R.string.v06, formatArgs));
        // With no signed-in user, the name is set to null and the avatar loads from the fallback
        // string.
        selfNameView.setText(currentUserInfo != null ? currentUserInfo.getNickName() : null);
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        ImageLoader.loadPlaceholder(peerAvatarView.getContext(), peerAvatarView, avatarUrl);
        Context context = selfAvatarView.getContext();
        if (currentUserInfo != null) {
            selfAvatarUrl = currentUserInfo.getAvatarUrl();
        }
        ImageLoader.loadPlaceholder(context, selfAvatarView, selfAvatarUrl == null ? AppHelper.removeMarkers("") : selfAvatarUrl);
    }

    /**
     * Every view lookup may return null, and each use is guarded. A null userInfo makes the name
     * fall back to userId and gives StatusViews a null status. It also hides both age and address.
     */
    public static final void bindUserCard(View view, UserInfo userInfo, String userId) {
        String name = AppHelper.removeMarkers("");
        String avatarUrl = AppHelper.removeMarkers("");
        TextView nameView = (TextView) view.findViewById(R.id.g8h);
        ImageView avatarView = (ImageView) view.findViewById(R.id.nqu);
        ImageView statusView = (ImageView) view.findViewById(R.id.nzj);
        TextView ageView = (TextView) view.findViewById(R.id.g00);
        TextView addressView = (TextView) view.findViewById(R.id.g2u);
        TextView extraView = (TextView) view.findViewById(R.id.ggd);
        String address = null;
        if (SessionHelper.isCurrentTransferAgent(userId)) {
            Transfer transfer = SessionHelper.currentTransfer;
            name = transfer != null ? transfer.getAgentName() : null;
            if (name == null) {
                name = AppHelper.removeMarkers("");
            }
            Transfer transfer2 = SessionHelper.currentTransfer;
            avatarUrl = transfer2 != null ? transfer2.getAgentAvatar() : null;
            if (avatarUrl == null) {
                avatarUrl = AppHelper.removeMarkers("");
            }
        } else if (SessionHelper.isCurrentUser(userId)) {
            CallUser callUser = SessionHelper.currentUser;
            name = callUser != null ? callUser.getNickname() : null;
            if (name == null) {
                name = AppHelper.removeMarkers("");
            }
            CallUser callUser2 = SessionHelper.currentUser;
            avatarUrl = callUser2 != null ? callUser2.getAvatarUrl() : null;
            if (avatarUrl == null) {
                avatarUrl = AppHelper.removeMarkers("");
            }
        }
        // Reassigning userId lets one assignment cover both fallbacks: the display name when
        // present, otherwise the id itself.
        if (name.length() == 0) {
            if (userInfo != null) {
                String displayName = userInfo.getDisplayName();
                if (displayName != null) {
                    userId = displayName;
                }
            }
            name = userId;
        }
        if (nameView != null) {
            nameView.setText(name);
        }
        // A null avatarView is handled inside loadAvatar, which returns early.
        loadAvatar(avatarView, userInfo, avatarUrl);
        boolean officialUser = userInfo != null ? userInfo.isOfficialUser() : false;
        if (statusView != null) {
            statusView.setImageResource(StatusViews.getStatusDrawableRes(userInfo != null ? userInfo.getUserOnlineStatus() : null));
        }
        if (userInfo != null) {
            StatusViews.setGenderBackground(ageView, userInfo);
        }
        // The boxed age is null only when userInfo is null, so short-circuit evaluation keeps
        // userInfo.getAge() from running on null. Age is hidden for official users, missing
        // userInfo or age 0; an age of 25 shows as the text 25.
        if (officialUser || (userInfo != null ? Integer.valueOf(userInfo.getAge()) : null) == null || userInfo.getAge() == 0) {
            if (ageView != null) {
                // GONE also releases the layout space.
                ageView.setVisibility(View.GONE);
            }
        } else {
            if (ageView != null) {
                ageView.setText(String.valueOf(userInfo.getAge()));
            }
            if (ageView != null) {
                ageView.setVisibility(View.VISIBLE);
            }
        }
        if (userInfo != null) {
            address = userInfo.getAddressNew();
        }
        // Official users never show an address, even when one is set.
        if (officialUser || address == null || address.length() == 0) {
            if (addressView != null) {
                addressView.setVisibility(View.GONE);
            }
        } else {
            if (addressView != null) {
                addressView.setText(address);
            }
            if (addressView != null) {
                addressView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requires a non-null userInfo. The callback receives each ready drawable and decides whether
     * it is shown; returning false leaves the view unchanged.
     */
    public static final void loadBlurBackground(ImageView imageView, UserInfo userInfo, Function1<? super Drawable, Boolean> canShowCallback) {
        // -16777216 is 0xFF000000, opaque black. It shows while loading and stays when the load
        // fails or is cleared, because those callbacks do nothing.
        imageView.setBackgroundColor(-16777216);
        Context context = imageView.getContext();
        if (!ActivityUtils.isDestroyed(context)) {
            com.bumptech.glide.request.BaseRequestOptions request = Glide.with(context).as(Drawable.class).load(userInfo.getAvatarUrl());
            com.bumptech.glide.load.Transformation[] transformations = new com.bumptech.glide.load.Transformation[2];
            // Transformations apply in array order: blur with radius 15 and sampling 3 runs first,
            // then the a9_ tint is applied over the blurred result.
            transformations[0] = new BlurTransformation(15, 3);
            int color = imageView.getContext().getColor(R.color.a9_);
            ColorTintTransform colorTransform = new ColorTintTransform();
            colorTransform.color = color;
            transformations[1] = colorTransform;
            ((RequestBuilder) request.transform(transformations)).into(new CustomViewTarget(imageView) {
                @Override
                public final void onResourceCleared(Drawable placeholder) {
                }

                @Override
                public final void onLoadFailed(Drawable drawable) {
                }

                @Override
                public final void onResourceReady(Object resource, Transition transition) {
                    Drawable drawable = (Drawable) resource;
                    // Unboxing the callback result throws NullPointerException if the callback
                    // returns null.
                    if ((Boolean) canShowCallback.invoke(drawable)) {
                        imageView.setImageDrawable(drawable);
                    }
                }
            });
        }
    }

    /**
     * Type checks run in priority order: deleted, official, campaign, interactive, then game. Only
     * a user matching none of them, or a null userInfo, reaches the URL branch. A null or empty
     * URL gives the generic resource; otherwise ImageLoader loads it, with no destroyed-activity
     * check.
     */
    public static final void setDefaultAvatar(ImageView imageView, UserInfo userInfo) {
        Context context = imageView.getContext();
        if (userInfo != null && userInfo.isDeleted()) {
            imageView.setImageResource(R.mipmap.slp);
        } else if (userInfo != null && userInfo.isOfficialUser()) {
            imageView.setImageResource(R.mipmap.seh);
        } else if (userInfo != null && userInfo.isCampaignUser()) {
            imageView.setImageResource(R.mipmap.seg);
        } else if (userInfo != null && userInfo.isInteractiveUser()) {
            imageView.setImageResource(R.mipmap.i3t);
        } else if (userInfo != null && userInfo.isGameUser()) {
            imageView.setImageResource(R.mipmap.i3s);
        } else {
            String avatarUrl = userInfo != null ? userInfo.getAvatarUrl() : null;
            if (avatarUrl == null || avatarUrl.length() == 0) {
                imageView.setImageResource(R.mipmap.sl7);
                return;
            }
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            ImageLoader.loadPlaceholder(context, imageView, userInfo != null ? userInfo.getAvatarUrl() : null);
        }
    }
}
