/*
 * Builds the level-change dialog from a LevelUpdateCmd. It inflates an anchor or user layout, then
 * fills in the current user's avatar, the command's message and the icon for the new level. It
 * also wires the close button and a timed dismiss that starts on show. The dialog is returned
 * unshown, for the caller to show.
 */
package app.blockdialog;

import app.audio2.DialogFactory;
import app.audio2.LevelConfigs;
import app.debug2.ActionClickListener;
import app.image.target.ImageLoader;
import app.ui6.LtrDialog;
import app.user.UserManager;

import kotlin.Lazy;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserProperties;
import com.alnera.video.vibe.msg.nimsdk.customcmd.LevelUpdateCmd;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import kotlin.jvm.functions.Function0;

public final class LevelDialogs {
    public static final LtrDialog createLevelDialog(final Activity activity, final LevelUpdateCmd laaCmd, final Function0 notifyFunc) {
        View contentView;
        // Anchors and other users get different layouts. Both are looked up with the same view ids
        // below, so each layout needs those ids.
        int layoutId = UserManager.isAnchor() ? R.layout.d9p:R.layout.dcn;
        contentView = LayoutInflaterHolder.from(activity).inflate(layoutId, null);
        LtrDialog dialog = DialogFactory.createCustomDialog(activity, contentView,
                true, true, false,
                false, false, false, 0f, 496);
        // Touches outside do not close it; it ends through the close button or the timed dismiss.
        dialog.setCanceledOnTouchOutside(false);
        ImageView acClose = (ImageView) contentView.findViewById(R.id.nhl);
        acClose.setOnClickListener(new ActionClickListener(1, dialog, notifyFunc));
        ImageView mIvAvatar = (ImageView) contentView.findViewById(R.id.bu7);
        UserProperties properties = UserManager.currentUserInfo();
        // With no current user info, null is passed as the avatar URL.
        ImageLoader.loadPlaceholder(activity, mIvAvatar, properties != null ? properties.getAvatarUrl() : null, 3F);
        TextView tvMsg = (TextView) contentView.findViewById(R.id.gek);
        tvMsg.setText(laaCmd.getMsg());
        ImageView imgLableLevel = (ImageView) contentView.findViewById(R.id.nyt);
        // The icon is chosen from the command's new level, with the anchor flag passed along.
        LevelConfigs.showLevelIcon(laaCmd.getAfter_level(), imgLableLevel, UserManager.isAnchor());
        // Registering here means the auto-dismiss timer counts from the moment the dialog is
        // actually shown, not from its creation.
        dialog.setOnShowListener(new DialogShowListener(activity, dialog));
        return dialog;
    }
}
