/*
 * Dialog result handler on ProfileFragment. Whatever result value arrives, it opens the gallery
 * picker set up for a single, compressed, cropped, non-GIF image and hands the outcome to
 * PickedMediaCallback. Cancelling the dialog does nothing.
 */
package app.profile;

import app.coroutine.intrinsics.CommonUtils;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import app.interests.ui.WebComInfoActivity;

import android.app.Dialog;

import com.alnera.video.vibe.internal.dialog.DialogResultListener;
import com.luck.picture.lib.config.PictureSelectionConfig;

public final class CameraPickDialogListener implements DialogResultListener {
    public final ProfileFragment this$0;

    public CameraPickDialogListener(ProfileFragment profileFragment) {
        this.this$0 = profileFragment;
    }

    @Override
    public final void onResult(Dialog dialog, Integer num) {
        ProfileFragment profileFragment = this.this$0;
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(profileFragment).openGallery(1);
        pictureSelectionModel.c3();
        PictureSelectionConfig pictureSelectionConfig = pictureSelectionModel.iZ;
        pictureSelectionConfig.selectionMode = 1;
        // Free-style cropping and the camera entry both depend on CommonUtils.isInterviewee():
        // when it is true, free-style crop is off and the camera is removed below.
        pictureSelectionConfig.freeStyleCropEnabled = !CommonUtils.isInterviewee();
        pictureSelectionConfig.isGif = false;
        pictureSelectionConfig.isCompress = true;
        pictureSelectionConfig.compressQuality = 30;
        pictureSelectionModel.n0(3, 4);
        pictureSelectionConfig.rotateEnabled = false;
        pictureSelectionModel.enableCrop(true);
        pictureSelectionConfig.enableCrop = true;
        // The camera entry is also hidden when the dialog's context is a WebComInfoActivity.
        if (CommonUtils.isInterviewee() || (dialog.getContext() instanceof WebComInfoActivity)) {
            pictureSelectionConfig.isCamera = false;
        }
        pictureSelectionModel.iZ(new PickedMediaCallback(profileFragment));
    }

    @Override
    public final void onCanceled() {
    }
}
