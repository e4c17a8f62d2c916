/*
 * Receives the result of the avatar picker opened from ProfileAvatarFragment. onResult shows the
 * fragment's loading dialog, records an analytics event carrying the first picked item, then
 * launches AvatarUploadCoroutine2 on the IO dispatcher in the upload view model's scope. onCancel
 * only dismisses the loading dialog.
 */
package app.profile;

import app.analytics2.EventRecord;
import app.home.AvatarUploadCoroutine2;
import app.home.UserProfileViewModel;
import app.log3.FlagDefaults;
import callback.PictureResultCallback;
import app.text.StringDecoder;

import android.app.Dialog;

import androidx.lifecycle.ViewModelKt;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class AvatarSelectionCallback implements PictureResultCallback {
    public final ProfileAvatarFragment this$0;

    @Override
    public final void onStart() {
    }

    public AvatarSelectionCallback(ProfileAvatarFragment profileAvatarFragment) {
        this.this$0 = profileAvatarFragment;
    }

    @Override
    public final void onResult(List list) {
        // An empty list does nothing, leaving the dialog state unchanged.
        if (!list.isEmpty()) {
            ProfileAvatarFragment profileAvatarFragment = this.this$0;
            Dialog dialog = (Dialog) profileAvatarFragment.getLoadingDialog();
            if (dialog != null) {
                dialog.show();
            }
            EventRecord eventRecord = new EventRecord(StringDecoder.decode("me_(frm)_av*ata+r_c,lic-k"));
            String key = StringDecoder.decode("inf(o_a)vat*ar_+loc,al");
            LocalMedia media = (LocalMedia) list.get(0);
            String str;
            // A null first item, or a null toString result, is replaced by the decoded default
            // before it is recorded.
            if (media == null || (str = media.toString()) == null) {
                str = StringDecoder.decode("");
            }
            eventRecord.putParam(key, str);
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3);
            UserProfileViewModel uploadViewModel = profileAvatarFragment.uploadViewModel;
            if (uploadViewModel == null) {
                uploadViewModel = null;
            }
            LocalMedia localMedia = (LocalMedia) list.get(0);
            uploadViewModel.getClass();
            // Only the first picked item is uploaded; the upload runs in viewModelScope, so it is
            // tied to the view model's lifetime rather than the fragment's.
            BuildersKt.launch(ViewModelKt.getViewModelScope(uploadViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new AvatarUploadCoroutine2(uploadViewModel, localMedia, null));
        }
    }

    @Override
    public final void onCancel() {
        Dialog dialog = (Dialog) this.this$0.getLoadingDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
