/*
 * Handles clicks for several screens with one listener type: the actionType given at construction
 * picks the branch that runs and the type the target is cast to. A mismatched pair fails with
 * ClassCastException only when clicked. Branches close or back out of screens, toggle and persist
 * a setting, save a number typed into a field, open a group settings screen, or forward the click
 * to a message item.
 */
package ui.click;

import app.debug2.ConfirmDialogHelper;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AccountSettingsFragment;
import app.game.ui.tabs.BagTabsFragment;

import app.kyc.KycActivity;
import app.support.Logger;
import app.ui6.BaseActivity;
import app.settings.store.AppSettings;
import app.storage.KvStore;
import app.text.AppHelper;

import chat.GroupChatFragment;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.activity.GroupChatSettingActivity;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values other than 0, 1, 2, 3, 5 and 6 fall to the default
     * branch.
     */
    public final int actionType;
    /**
     * Object whose runtime type must match the branch chosen by actionType.
     */
    public final Object target;

    public ClickActionListener(Object obj, int i) {
        this.actionType = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                // Branch 0 treats the target as a BagTabsFragment and finishes it.
                BaseActivity activity = (BagTabsFragment) this.target;
                int screenFlag = BagTabsFragment.DEFAULT_STATE;
                activity.finish();
                return;
            case 1:
                AccountSettingsFragment accountSettingsFragment = (AccountSettingsFragment) this.target;
                // Flips the flag first, so both the stored value and the icon follow the new
                // state.
                boolean z = !accountSettingsFragment.isPushEnabled;
                accountSettingsFragment.isPushEnabled = z;
                AppSettings configState = AppSettings.INSTANCE;
                // Written through AppSettings.getPrefs under a fixed key.
                AppSettings.getPrefs().putBoolean(AppHelper.removeMarkers("sou(nd_)tog*gle"), z);
                // The icon follows the new state: i_t when enabled, i_s when disabled.
                if (accountSettingsFragment.isPushEnabled) {
                    ImageView imageView = accountSettingsFragment.pushSwitchIcon;
                    if (imageView == null) {
                        imageView = null;
                    }
                    imageView.setImageResource(R.mipmap.i_t);
                    return;
                }
                ImageView imageView2 = accountSettingsFragment.pushSwitchIcon;
                (imageView2 != null ? imageView2 : null).setImageResource(R.mipmap.i_s);
                return;
            case 2:
                KycActivity kycActivity = (KycActivity) this.target;
                Logger.LogTag stateEntry = KycActivity.tag;
                // Branch 2 runs the normal back handling of KycActivity.
                kycActivity.onBackPressed();
                return;
            case 3:
                EditText editText = (EditText) this.target;
                ConfirmDialogHelper restartDialogHelper = ConfirmDialogHelper.INSTANCE;
                Editable text = editText.getText();
                // A null Editable falls back to a fixed default string before parsing.
                String obj = text != null ? text.toString() : null;
                if (obj == null) {
                    obj = AppHelper.removeMarkers("0");
                }
                Long parsed = kotlin.text.StringsKt.toLongOrNull(obj);
                // Non-numeric input such as "abc" gives null from toLongOrNull and is stored as 0;
                // "42" is stored as 42.
                long longValue = parsed != null ? parsed.longValue() : 0L;
                KvStore.instance.getClass();
                // Saved as a Long through KvStore under a fixed key.
                KvStore.putValue(Long.valueOf(longValue), AppHelper.removeMarkers("key(_op)en_*tim+e"));
                return;
            case 5:
                GroupChatFragment groupChatFragment = (GroupChatFragment) this.target;
                int i = GroupChatFragment.$stable;
                Context requireContext = groupChatFragment.requireContext();
                // The view model's session id is passed as the extra, so the settings screen opens
                // for the current group.
                String groupId = groupChatFragment.getViewModel().getSessionId();
                int i2 = GroupChatSettingActivity.$stable;
                Intent intent = new Intent(requireContext, GroupChatSettingActivity.class);
                intent.putExtra(AppHelper.removeMarkers("acc(oun)t"), groupId);
                requireContext.startActivity(intent);
                return;
            // Branch 6 finishes the activity that owns the preview's inner helper, reached through
            // its outer-instance reference.
            case 6:
                ((PictureExternalPreviewActivity.iq) this.target).this$0.finish();
                return;
            // Every other action type, including 4, forwards the click to the message view
            // holder's onItemClick.
            default:
                ((MsgViewHolderBase) this.target).onItemClick();
                return;
        }
    }
}
