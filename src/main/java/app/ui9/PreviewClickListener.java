/*
 * A click listener where the int type picks the action and the class of target. Type 0 submits the
 * selected interests as one comma-joined string through UserProfileViewModel.updateUserInfo. Types
 * 1, 2, 3 and the default type finish or go back from their screen. Type 4 dismisses a permission
 * dialog, and type 5 forwards a back press to the picture preview activity.
 */
package app.ui9;

import app.analytics2.EventRecord;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.SwitchAccountActivity;
import app.interests.ui.InterestSelectActivity;
import app.tran.web.WebTranActivity;
import app.ui6.BaseActivity;
import app.chat2.VideoFeedViewHolder;
import app.home.UserProfileViewModel;
import com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter;
import app.text.AppHelper;
import app.log3.FlagDefaults;
import logging.Logger;

import com.alnera.video.vibe.internal.dialog.PermissionRowsBinder;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.luck.picture.lib.PicturePreviewActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class PreviewClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public PreviewClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Activity activity;
        switch (this.type) {
            case 0:
                InterestSelectActivity interestSelectActivity = (InterestSelectActivity) this.target;
                ArrayList<String> selectedInterests = interestSelectActivity.getSelectedInterests();
                // With no interests selected, nothing happens. This check also keeps deleteCharAt
                // below from running on an empty builder.
                if (selectedInterests.size() != 0) {
                    String interests = null;
                    LinkedHashMap<String, String> interestMap = (LinkedHashMap) interestSelectActivity.getInterestMap();
                    if (interestMap != null) {
                        StringBuilder tags = new StringBuilder();
                        // Each selected key is mapped to its value in interestMap and followed by
                        // a comma. For example, keys a and b with a→Music and b→Sports give
                        // "Music,Sports," and then "Music,Sports" once the last comma is removed.
                        // A key missing from the map adds the text "null".
                        for (Object element : selectedInterests) {
                            tags.append(interestMap.get((String) element) + ",");
                        }
                        tags.deleteCharAt(tags.length() - 1);
                        interests = tags.toString();
                    }
                    if (interests != null) {
                        // From the edit flow, a loading dialog is shown and the update is sent
                        // only for a non-empty string. During onboarding, the update is sent and
                        // an event is dispatched carrying the number of selected interests.
                        if (interestSelectActivity.isFromEdit()) {
                            if (interests.length() > 0) {
                                ((Dialog) interestSelectActivity.getLoadingDialog()).show();
                                UserProfileViewModel viewModel = interestSelectActivity.getViewModel();
                                if (viewModel == null) {
                                    viewModel = null;
                                }
                                UserProfileViewModel.updateUserInfo(viewModel, null, null, null, interests, null, null, null, null, null, null, 32751);
                            }
                        } else {
                            UserProfileViewModel viewModel2 = interestSelectActivity.getViewModel();
                            if (viewModel2 == null) {
                                viewModel2 = null;
                            }
                            UserProfileViewModel.updateUserInfo(viewModel2, null, null, null, interests, null, null, null, null, null, null, 32751);
                            EventRecord record = new EventRecord(AppHelper.removeMarkers("int(ers)_ne*xt"));
                            record.putParam(AppHelper.removeMarkers("int(ere)st"), String.valueOf(selectedInterests.size()));
                            FlagDefaults.INSTANCE.dispatchWithDefaults(record, false, 3);
                        }
                    }
                }
                return;
            case 1:
                BaseActivity baseActivity = (SwitchAccountActivity) this.target;
                int i = SwitchAccountActivity.initialCount;
                baseActivity.finish();
                return;
            case 2:
                WebTranActivity webTranActivity = (WebTranActivity) this.target;
                Logger.LogTag logTag = WebTranActivity.logTag;
                webTranActivity.onBackPressed();
                return;
            case 3:
                VideoFeedViewHolder holder = (VideoFeedViewHolder) this.target;
                Activity hostActivity = holder.activity;
                if (hostActivity != null) {
                    activity = hostActivity;
                } else {
                    activity = null;
                }
                activity.finish();
                return;
            case 4:
                Dialog dialog = ((PermissionRowsBinder) this.target).dialog;
                // The binder may hold no dialog, and then the click does nothing.
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            case 5:
                PictureSimpleFragmentAdapter.OnCallBackActivity activityRef = ((PictureSimpleFragmentAdapter) this.target).onBackPressed;
                // The stored back-press callback is cast to PicturePreviewActivity, so only that
                // activity can serve as this adapter's callback.
                if (activityRef != null) {
                    ((PicturePreviewActivity) activityRef).onBackPressed();
                }
                return;
            default:
                app.base.BaseActivity detailActivity = (app.base.BaseActivity) this.target;
                int i2 = app.base.BaseActivity.searchGroupOrToolsItem;
                detailActivity.onBackPressed();
                return;
        }
    }
}
