/*
 * Handles the image picked through the picker that CameraPickDialogListener opens on
 * ProfileFragment. For the first item, it rejects oversized files with a toast. Otherwise it shows
 * the loading dialog if the activity is alive, runs and clears the fragment's pending action, then
 * passes the media to MediaUploadViewModel.processAndUpload with the decoded default as the second
 * argument.
 */
package app.profile;

import app.audio2.ToastUtils;
import app.home.MediaUploadViewModel;
import callback.PictureResultCallback;
import app.storage.ActivityUtils;
import app.text.StringDecoder;
import app.upload3.StatusViews;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PickedMediaCallback implements PictureResultCallback {
    public final ProfileFragment this$0;

    @Override
    public final void onStart() {
    }

    public PickedMediaCallback(ProfileFragment profileFragment) {
        this.this$0 = profileFragment;
    }

    @Override
    public final void onResult(List list) {
        if (!list.isEmpty()) {
            LocalMedia localMedia = (LocalMedia) list.get(0);
            // An empty list or a null first item is ignored without any feedback.
            if (localMedia != null) {
                // Files larger than 100 MB are rejected
                if (localMedia.getSize() > 104857600L) {
                    Lazy lazy = ToastUtils.mainLooper;
                    ToastUtils.showShortToast(StatusViews.getStringRes(R.string.f4q));
                    return;
                }
                ProfileFragment profileFragment = this.this$0;
                FragmentActivity activity = profileFragment.getActivity();
                // The dialog is skipped when the activity is missing or ActivityUtils reports it
                // gone, but the pending action and the upload below still run.
                if (!(activity == null || ActivityUtils.isGone(activity))) {
                    int i = ProfileFragment.defaultFlag;
                    Dialog loadingDialog = profileFragment.getLoadingDialog();
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                }
                Function0<Unit> function0 = profileFragment.getPendingAction();
                if (function0 != null) {
                    function0.invoke();
                }
                // Cleared after running so the same pending action cannot fire again on a later
                // pick.
                profileFragment.setPendingAction(null);
                ((MediaUploadViewModel) profileFragment.mediaViewModelLazy.getValue()).processAndUpload((LocalMedia) list.get(0), StringDecoder.decode(""));
            }
        }
    }

    @Override
    public final void onCancel() {
    }
}
