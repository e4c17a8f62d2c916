/*
 * Handles the avatar confirm button on the profile info screen. If the fragment reports a
 * selection through updateConfirmButton, it logs an event, shows the loading dialog and launches
 * an avatar upload of the selected media in AppScopes.appScope. Otherwise it opens the avatar
 * picker. In both cases the button is disabled at once and made clickable again 600 ms later by a
 * ReenableClickRunnable.
 */
package app.ui9;

import app.analytics2.EventRecord;
import app.interests.ui.ProfileInfoFragment;
import app.coroutines.AppScopes;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.ui6.LtrDialog;
import app.home.AvatarUploadCoroutine;
import app.home.MediaUploadViewModel;
import app.text.AppHelper;
import app.log3.FlagDefaults;

import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;

public final class SubmitClickListener implements View.OnClickListener {
    public final View view;
    public final ProfileInfoFragment fragment;

    public SubmitClickListener(TextView view, ProfileInfoFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View clicked) {
        View view = this.view;
        // Disabling comes first, so taps made while this click is handled are ignored.
        view.setClickable(false);
        ProfileInfoFragment fragment = this.fragment;
        if (fragment.updateConfirmButton()) {
            EventRecord record = new EventRecord(AppHelper.removeMarkers("inf(o_a)vat*ar_+con,fir-m"));
            String key = AppHelper.removeMarkers("inf(o_a)vat*ar_+loc,al");
            LocalMedia selectedMedia = fragment.selectedMedia;
            String value;
            // A missing selection, or a null toString, falls back to removeMarkers applied to an
            // empty string.
            if (selectedMedia == null || (value = selectedMedia.toString()) == null) {
                value = AppHelper.removeMarkers("");
            }
            record.putParam(key, value);
            FlagDefaults.INSTANCE.dispatchWithDefaults(record, false, 3);
            LtrDialog loadingDialog = fragment.loadingDialog;
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            MediaUploadViewModel uploadViewModel = fragment.uploadViewModel;
            LocalMedia media = fragment.selectedMedia;
            String path = AppHelper.removeMarkers("");
            // The cached path is cleared before the upload coroutine starts.
            uploadViewModel.setCachedPath(null);
            // The upload runs in AppScopes.appScope, not in a scope tied to the fragment, and it
            // receives the media read from the fragment at click time.
            BuildersKt.launch(AppScopes.appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AvatarUploadCoroutine(uploadViewModel, media, path, null));
        } else {
            fragment.openAvatarPicker();
        }
        // Re-enable the button after a short delay to swallow repeated taps.
        view.postDelayed(new ReenableClickRunnable(view), 600L);
    }
}
