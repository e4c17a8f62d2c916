/*
 * Fills a call card with the other party's avatar, name, age badge, address and a calling-status
 * label. The constructor inflates the layout into this view and caches its child views. bindUser
 * then reads the SessionHelper session state and the given UserInfo, and any of the three may be
 * null. The name comes from the current transfer agent or the current user when userId matches
 * either one. Otherwise it falls back to the UserInfo display name and then to userId itself.
 * Every cached view is null-checked before use, so a layout that lacks one simply skips it.
 */
package com.alnera.video.vibe.thirdlib.agora_ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.lib.images.wrapper.ConstraintLayoutWrapper;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.CallUser;
import com.alnera.video.vibe.lib_commons.model.Transfer;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import analytics.SessionHelper;

import app.text.AppHelper;

import app.avatar2.UserAvatarUtil;

import androidx.core.content.res.ResourcesCompat;

public final class CallUserInfoCardView
        extends ConstraintLayoutWrapper {
    public final ImageView avatarView;
    public final TextView nameView;
    public final TextView ageView;
    public final TextView addressView;
    public final TextView statusView;
    public final TextView statusGroupView;

    public CallUserInfoCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflate(context, R.layout.s4q, this);
        setBackgroundResource(R.drawable.jaj);
        this.avatarView = ((ImageView) findViewById(R.id.ivAvatar));
        this.nameView = ((TextView) findViewById(R.id.tvName));
        this.ageView = ((TextView) findViewById(R.id.g00));
        this.addressView = ((TextView) findViewById(R.id.gga));
        this.statusView = ((TextView) findViewById(R.id.g6y));
        this.statusGroupView = ((TextView) findViewById(R.id.g6q));
    }

    /**
     * Each call sets visibility on both branches for the status group and the address, so a
     * recycled card carries no state from an earlier bind.
     */
    public final void bindUser(String userId, boolean isCallingInState, UserInfo callingUser) {
        TextView statusGroup = this.statusGroupView;
        if (statusGroup != null) {
            statusGroup.setVisibility(isCallingInState ? View.VISIBLE : View.GONE);
        }

        if (this.statusView != null) {
            // The status text follows the same flag as the group's visibility, choosing one of two
            // string resources.
            this.statusView.setText(isCallingInState ? R.string.f6m : R.string.ien);
        }

        // Official users never show an address. This flag is used only in the address check at the
        // end.
        boolean isOfficialUser = callingUser != null ? callingUser.isOfficialUser() : false;
        String nickname = AppHelper.removeMarkers("");
        String avatar = AppHelper.removeMarkers("");
        Object target;
        // The transfer-agent check runs first, so if userId is both the agent and the current
        // user, the agent's name and avatar win.
        if (SessionHelper.isCurrentTransferAgent(userId)) {
            Transfer currentTransfer = SessionHelper.currentTransfer;
            target = currentTransfer != null ? currentTransfer.getAgentName() : null;
            nickname = target != null ? (String) target : AppHelper.removeMarkers("");
            currentTransfer = SessionHelper.currentTransfer;
            target = currentTransfer != null ? currentTransfer.getAgentAvatar() : null;
            avatar = target != null ? (String) target : AppHelper.removeMarkers("");
        } else if (SessionHelper.isCurrentUser(userId)) {
            CallUser currentUser = SessionHelper.currentUser;
            target = currentUser != null ? currentUser.getNickname() : null;
            nickname = target != null ? (String) target : AppHelper.removeMarkers("");
            currentUser = SessionHelper.currentUser;
            target = currentUser != null ? currentUser.getAvatarUrl() : null;
            avatar = target != null ? (String) target : AppHelper.removeMarkers("");
        }

        // Runs when no session source gave a non-empty name. For example, for userId "42" that is
        // neither agent nor current user, with a null display name, the name shows "42".
        if (nickname.length() == 0) {
            target = callingUser != null ? callingUser.getDisplayName() : null;
            nickname = target != null ? (String) target : userId;
        }

        if (this.nameView != null) {
            this.nameView.setText((CharSequence) nickname);
        }

        // The session avatar is passed along with callingUser, and loadAvatar decides how to
        // combine them.
        UserAvatarUtil.loadAvatar(this.avatarView, callingUser, avatar);
        Resources resources = this.getResources();
        // A single isMale test picks two resources: the drawable shown at the start of the age
        // text here, and the age text's background below. iconRes is reused to hold the second.
        int iconRes = callingUser != null && callingUser.isMale() ? R.mipmap.ihw : R.mipmap.i59;
        Drawable iconDrawable = ResourcesCompat.getDrawable(resources, iconRes, null);
        iconRes = callingUser != null && callingUser.isMale() ? R.drawable.jp7 : R.drawable.jjf;
        TextView ageText = this.ageView;
        if (ageText != null) {
            ageText.setCompoundDrawablesRelativeWithIntrinsicBounds(iconDrawable, null, null, null);
        }

        if (ageText != null) {
            ageText.setBackgroundResource(iconRes);
        }

        if (ageText != null) {
            // A null user shows the fixed fallback text instead of an age.
            String ageStr = callingUser != null ? Integer.valueOf(callingUser.getAge()).toString() : null;
            ageText.setText((CharSequence) (ageStr != null ? ageStr : AppHelper.removeMarkers("0")));
        }

        String address = callingUser != null ? callingUser.getAddressNew() : null;
        TextView addressText = this.addressView;
        // The address is hidden when the user is official or the address is null or empty.
        // Otherwise it is set and shown.
        if (isOfficialUser || address == null || address.length() == 0) {
            if (addressText != null) {
                addressText.setVisibility(View.GONE);
            }
        } else {
            if (addressText != null) {
                addressText.setText(address);
            }

            if (addressText != null) {
                addressText.setVisibility(View.VISIBLE);
            }
        }
    }
}
