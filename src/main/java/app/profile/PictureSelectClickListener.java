/*
 * Debounced click handler for an option in ProfileAvatarFragment's avatar dialog. It logs a
 * user-action analytics event when stat params are available, dismisses the dialog, and opens the
 * gallery picker for one compressed, cropped, non-GIF image. The picker result goes to
 * AvatarSelectionCallback, and PictureSelectReenableRunnable re-enables the clicked view after 600
 * ms.
 */
package app.profile;

import android.app.AlertDialog;
import android.view.View;

import app.analytics2.EventRecord;
import app.coroutine.intrinsics.CommonUtils;
import app.log3.FlagDefaults;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import app.text.StringDecoder;

import com.luck.picture.lib.config.PictureSelectionConfig;

public final class PictureSelectClickListener implements View.OnClickListener {
    public final AlertDialog $this_apply$inlined;
    public final ProfileAvatarFragment $this_avatarPop$inlined;
    public final View $this_setDebouncedClickListener;

    public PictureSelectClickListener(View view, ProfileAvatarFragment profileAvatarFragment, AlertDialog alertDialog) {
        this.$this_setDebouncedClickListener = view;
        this.$this_avatarPop$inlined = profileAvatarFragment;
        this.$this_apply$inlined = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        View view2 = this.$this_setDebouncedClickListener;
        view2.setClickable(false);
        ProfileAvatarFragment profileAvatarFragment = this.$this_avatarPop$inlined;
        EventRecord eventRecordAvatarStatParams = profileAvatarFragment.buildAvatarStatParams(profileAvatarFragment);
        // A null event from buildAvatarStatParams skips only the logging; the dismiss and the
        // picker steps still run.
        if (eventRecordAvatarStatParams != null) {
            eventRecordAvatarStatParams.putParam(StringDecoder.decode("use(r_a)cti*on"), StringDecoder.decode("ava(tar)_se*l"));
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecordAvatarStatParams, false, 3);
        }
        this.$this_apply$inlined.dismiss();
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(profileAvatarFragment).openGallery(1);
        pictureSelectionModel.c3();
        PictureSelectionConfig pictureSelectionConfig = pictureSelectionModel.iZ;
        pictureSelectionConfig.isCompress = true;
        pictureSelectionConfig.compressQuality = 30;
        pictureSelectionConfig.maxSelectNum = 1;
        pictureSelectionConfig.isGif = false;
        pictureSelectionConfig.enableCrop = true;
        pictureSelectionModel.n0(3, 4);
        // Unlike CameraPickDialogListener, only CommonUtils.isInterviewee() removes the camera
        // entry here, and free-style crop is left unset.
        if (CommonUtils.isInterviewee()) {
            pictureSelectionConfig.isCamera = false;
        }
        pictureSelectionModel.iZ(new AvatarSelectionCallback(profileAvatarFragment));
        // The re-enable is posted after the picker is launched, so taps during setup and for the
        // next 600 ms are ignored.
        view2.postDelayed(new PictureSelectReenableRunnable(view2), 600L);
    }
}
