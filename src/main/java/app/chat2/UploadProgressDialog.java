/*
 * Upload controller that shows a loading dialog while a video upload runs and records an analytics
 * event at each stage. The constructor wires view models, dialogs and listeners. The finish and
 * success hooks and handleUploadStart each add one event on top of the base behaviour, and an
 * event-bus subscription starts the upload when a ProfileEvent with code 12289 arrives. onDetached
 * dismisses the dialogs and drops the view model reference.
 */
package app.chat2;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.analytics2.EventRecord;
import app.call2.ProfileEvent;
import app.dialog5.CommonDialogUtils;
import app.eventbus.Subscribe;
import app.home.ContentReviewViewModel;
import app.home.MediaUploadViewModel;
import app.log3.FlagDefaults.FlagDefaultsHelper;
import app.text.StringDecoder;
import app.ui6.LtrDialog;
import app.ui9.DismissHandler;


import com.alnera.video.vibe.lib_commons.model.ContentData;

import org.greenrobot.eventbus.ThreadMode;
import androidx.lifecycle.LifecycleOwner;

@Subscribe
public final class UploadProgressDialog extends VideoUploadController2 {
    public final LtrDialog progressDialog;
    public MediaUploadViewModel upload2;

    public UploadProgressDialog(View view, LifecycleOwner owner, MediaUploadViewModel mediaUploadViewModel) {
        super(view, owner);
        this.upload2 = mediaUploadViewModel;
        this.progressDialog = CommonDialogUtils.showLoadingDialog(this.activity, false, 62);
        // Both view models come from a ViewModelProvider keyed on the activity, so the instances
        // are shared within that activity; a MediaUploadViewModel passed in takes precedence, and
        // null falls back to the activity's instance.
        this.task = (ContentReviewViewModel) new ViewModelProvider(this.activity).get(ContentReviewViewModel.class);
        this.viewModel = this.upload2;
        if (this.upload2 == null) {
            this.viewModel = (MediaUploadViewModel) new ViewModelProvider(this.activity).get(MediaUploadViewModel.class);
        }
        Dialog dialog = this.progressDialog;
        this.loadingDialog = dialog;
        this.task = this.task;
        this.viewModel = this.viewModel;
        // observeViewModel runs only after task, viewModel and loadingDialog are set, and
        // registerListeners comes last, after the dismiss listener is attached.
        observeViewModel();
        Dialog loading = this.loadingDialog;
        if (loading != null) {
            loading.setOnDismissListener(new DismissHandler(this, 1));
        }
        registerListeners();
    }

    @Override
    public final void notifyUploadFinished(boolean z) {
        super.notifyUploadFinished(z);
        EventRecord eventRecord = new EventRecord(StringDecoder.decode("web(_up)loa*d_v+ide,o"));
        // z picks between two sub-type values: the first when true, the second when false.
        eventRecord.putParam(StringDecoder.decode("sub(_ty)pe"), StringDecoder.decode(z ? "fai(led" : "can(cel"));
        FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3);
    }

    @Override
    public final void notifyUploadSuccess(ContentData contentData) {
        super.notifyUploadSuccess(contentData);
        EventRecord eventRecord = new EventRecord(StringDecoder.decode("web(_up)loa*d_v+ide,o"));
        eventRecord.putParam(StringDecoder.decode("sub(_ty)pe"), StringDecoder.decode("suc(ces)s"));
        FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3);
    }

    public final void handleUploadStart(UploadCallback uploadCallback) {
        startVideoCapture(uploadCallback);
        EventRecord eventRecord = new EventRecord(StringDecoder.decode("web(_up)loa*d_v+ide,o"));
        eventRecord.putParam(StringDecoder.decode("sub(_ty)pe"), StringDecoder.decode("sta(rt_)upl*oad"));
        FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3);
    }

    @Override
    public final void onDetached() {
        super.onDetached();
        Dialog dialog = this.progressDialog;
        // Each dialog is dismissed only if present, and upload2 is cleared afterwards so the view
        // model passed in is no longer referenced.
        if (dialog != null) {
            dialog.dismiss();
        }
        Dialog dialog2 = this.processingDialog;
        if (dialog2 != null) {
            dialog2.dismiss();
        }
        this.upload2 = null;
    }

    /**
     * Delivered on the main thread; only code 12289 starts the upload, and any other code returns
     * at once.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public final void onProfileEvent(ProfileEvent event) {
        int code = event.code;
        if (code != 12289) {
            return;
        }
        startUpload();
    }
}
