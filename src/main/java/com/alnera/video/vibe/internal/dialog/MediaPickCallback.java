/*
 * Receives media picker results for an ImagePickerDialog and works on the first picked item. When
 * M9() on that item exceeds 3145728 it shows a toast and stops. Otherwise it shows the fragment's
 * picker dialog if the activity is alive, fires and clears the fragment's one-shot callback, and
 * hands the item to the media view model for processing and upload. Cancelling clears the callback
 * without running it.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import app.audio2.ToastUtils;
import app.home.MediaUploadViewModel;
import callback.PictureResultCallback;
import app.storage.ActivityUtils;
import app.text.AppHelper;
import app.upload3.StatusViews;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;

public final class MediaPickCallback implements PictureResultCallback {
    public final ImagePickerDialog fragment;

    @Override
    public void onStart() {
    }

    public MediaPickCallback(ImagePickerDialog imagePickerDialogVar) {
        this.fragment = imagePickerDialogVar;
    }

    @Override
    public void onResult(List list) {
        // An empty result is ignored and leaves the callback in place.
        if (list.isEmpty()) {
            return;
        }
        LocalMedia localMedia = (LocalMedia) list.get(0);
        if (localMedia != null) {
            if (localMedia.M9() > 3145728) {
                Lazy toastInstance = ToastUtils.lazyInstance;
                ToastUtils.showShortToast(StatusViews.getStringRes(R.string.f4q));
                // Returning here also keeps the callback, so a later successful pick can still
                // fire it.
                return;
            }
            ImagePickerDialog baseFragment = this.fragment;
            FragmentActivity activity = baseFragment.getActivity();
            if (!(activity == null || ActivityUtils.isDestroyed(activity))) {
                Dialog dialog = baseFragment.getPickerDialog();
                if (dialog != null) {
                    dialog.show();
                }
            }
            Function0<Unit> callback = baseFragment.callback;
            if (callback != null) {
                callback.invoke();
            }
            // Cleared after invoking so the callback fires at most once per pick.
            baseFragment.callback = null;
            baseFragment.getMediaViewModel().processAndUpload((LocalMedia) list.get(0), AppHelper.removeMarkers(""));
        }
    }

    @Override
    public void onCancel() {
        this.fragment.callback = null;
    }
}
