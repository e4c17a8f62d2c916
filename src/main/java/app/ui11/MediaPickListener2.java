/*
 * Handles media picked for a feedback screen, using only the first item of the result list. Files
 * over the size limit are rejected with a toast. Otherwise it chooses a local path from the media,
 * records a feedback event with the media kind and size, and starts a FileUploadCoordinator on the
 * IO dispatcher in the screen's UploadViewModel scope. After that it shows the fragment's
 * navigator dialog unless the screen is finishing or destroyed. The cancel and gallery-open
 * callbacks do nothing.
 */
package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.FeedbackFragment;

import android.app.Dialog;
import android.os.Build;

import com.alnera.video.vibe.R;
import com.luck.picture.lib.entity.LocalMedia;

import app.audio2.Logger;
import app.audio2.ToastUtils;
import app.upload3.StatusViews;
import app.home.UploadViewModel;
import app.home.FileUploadCoordinator;
import app.text.AppHelper;
import app.analytics2.EventRecord;
import app.report.EventReporter;
import app.format.LogFormatter;
import callback.PictureResultCallback;
import kotlin.Lazy;
import kotlin.text.StringsKt;

import java.util.List;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class MediaPickListener2 implements PictureResultCallback {
    /**
     * Holds the FeedbackFragment itself, not a view model; the UploadViewModel is fetched from it
     * for each result.
     */
    public final FeedbackFragment viewModel;

    public MediaPickListener2(FeedbackFragment feedbackFragment) {
        this.viewModel = feedbackFragment;
    }

    @Override // callback.PictureResultCallback
    public final void onCancel() {
    }

    @Override // callback.PictureResultCallback
    public final void onOpenGallery() {
    }

    @Override // callback.PictureResultCallback
    public final void onResult(List list) {
        String path;
        Logger.INSTANCE.debug(AppHelper.removeMarkers("xhs(-lo)g"), list.toString());
        // An empty list stops here after the debug log, with no toast and no dialog.
        if (list.isEmpty()) {
            return;
        }
        LocalMedia localMedia = (LocalMedia) list.get(0);
        // A null first item skips everything, including the dialog.
        if (localMedia != null) {
            long pickedSize = localMedia.M9();
            // files above 100 MB are rejected
            if (pickedSize > 104857600L) {
                Lazy lazyValue = ToastUtils.mainLooper;
                ToastUtils.showShortToast(StatusViews.getStringRes(R.string.f4q));
                return;
            }
            String feedbackPath = FeedbackFragment.feedbackPath;
            FeedbackFragment feedbackFragment = this.viewModel;
            UploadViewModel uploadViewModel = (UploadViewModel) feedbackFragment.getViewModel();
            // This reads the same first element again, so the null check repeats the earlier one.
            LocalMedia firstMedia = (LocalMedia) list.get(0);
            if (firstMedia != null) {
                long size = firstMedia.M9();
                // pick the most specific local path the media offers
                if (firstMedia.Wt()) {
                    path = firstMedia.c3();
                } else if (firstMedia.ab1()) {
                    path = firstMedia.is();
                } else if (Build.VERSION.SDK_INT >= 29) {
                    path = firstMedia.iZ();
                    if (path == null) {
                        path = firstMedia.Kw();
                    }
                } else {
                    path = firstMedia.EY();
                }
                // With no path nothing is reported or uploaded, but the dialog below is still
                // shown.
                if (path != null) {
                    // Case-sensitive contains on up(): a match picks the first kind string, and
                    // anything else picks the second.
                    boolean startsWith = StringsKt.contains(firstMedia.up(), AppHelper.removeMarkers("ima(ge"), false);
                    String kind = startsWith ? AppHelper.removeMarkers("p") : AppHelper.removeMarkers("v");
                    String eventName = AppHelper.removeMarkers("fee(dba)ck");
                    EventRecord eventRecord = new EventRecord(eventName);
                    // The event gets a formatted key for the kind and the size as decimal text;
                    // for example, 2048 becomes "2048".
                    eventRecord.put(LogFormatter.formatKey("typ(e", eventRecord, kind, "siz(e"), String.valueOf(size));
                    EventReporter.INSTANCE.report(eventRecord, false, 3);
                    // Running in viewModelScope cancels the upload when the UploadViewModel is
                    // cleared, and the IO dispatcher keeps it off the main thread.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(uploadViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new FileUploadCoordinator(uploadViewModel, path, kind, size, null));
                }
            }
            // Skips the dialog once the screen is finishing or destroyed.
            if (feedbackFragment.isFinishing() || feedbackFragment.isDestroyed()) {
                return;
            }
            ((Dialog) feedbackFragment.getNavigator()).show();
        }
    }
}
