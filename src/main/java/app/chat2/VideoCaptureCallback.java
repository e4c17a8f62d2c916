/*
 * Handles the picture library's camera result for VideoUploadController2 and decides whether the
 * recorded video moves on to preview. onResult checks the first item's duration against the
 * controller's minimum and maximum seconds. An accepted video becomes selectedMedia and opens
 * PreviewMediaActivity. A rejected one shows the allowed range in a toast and ends the flow with
 * notifyUploadFinished(true). Both outcomes then dispatch an analytics record that carries the
 * result message. onCancel clears the selection, dismisses the loading dialog, reports the cancel
 * and ends with notifyUploadFinished(false).
 */
package app.chat2;

import app.analytics2.EventRecord;
import app.audio2.Logger;
import app.audio2.ToastUtils;
import app.EventParams;
import app.log3.FlagDefaults;
import app.home.MediaUploadViewModel;
import callback.PictureResultCallback;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.PreviewMediaActivity;
import app.storage.KvStore;
import logging.LogFormatter;
import app.text.StringDecoder;
import app.upload3.StatusViews;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.PreviewMediaData;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class VideoCaptureCallback implements PictureResultCallback {
    public final VideoUploadController2 controller;

    public VideoCaptureCallback(VideoUploadController2 controller) {
        this.controller = controller;
    }

    @Override
    public final void onOpenGallery() {
        Logger.INSTANCE.d(StringDecoder.removeMarkers("dq-(Vid)eoU*plo+adC,ont-rol.ler"),
                StringDecoder.removeMarkers("onO(pen)Gal*ler+y"));
    }

    @Override
    public final void onResult(List list) {
        // A null list would throw here; an empty list ends the flow at once and reports nothing.
        boolean empty = list.isEmpty();
        VideoUploadController2 videoUploadController2 = this.controller;
        if (empty) {
            Logger logger = Logger.INSTANCE;
            Logger.log(StringDecoder.removeMarkers("dq-(Vid)eoU*plo+adC,ont-rol.ler"),
                    StringDecoder.removeMarkers("cam(era) re*sul+t i,s e-mpt.y"));
            videoUploadController2.notifyUploadFinished(true);
            return;
        }
        // Only the first captured item is used.
        LocalMedia media = (LocalMedia) list.get(0);
        // A null first item returns without notifying the controller or reporting.
        if (media == null) {
            return;
        }
        // A video under 200 pixels in either dimension stores TRUE under a quality key in KvStore;
        // the capture still goes on.
        if (media.getWidth() < 200 || media.getHeight() < 200) {
            KvStore kvStore = KvStore.INSTANCE;
            String key = StringDecoder.removeMarkers("set(_vi)deo*_qu+ali,ty_-hig.h");
            Boolean value = Boolean.TRUE;
            KvStore.put(value, key);
        }
        long duration = media.n0();
        Logger logger = Logger.INSTANCE;
        String tag = StringDecoder.removeMarkers("dq-(Vid)eoU*plo+adC,ont-rol.ler");
        androidx.appcompat.widget.K3.Fv(new StringBuilder().append(StringDecoder.removeMarkers("vid(eo,)pat*h=")).append(media)
                .append(StringDecoder.removeMarkers("\uff0cVI(DEO)_MI*N_S+ECO,ND=")), videoUploadController2.minVideoSeconds, tag);
        int minDurationSeconds = videoUploadController2.minVideoSeconds;
        String message;
        // Limits are in seconds, the media duration in milliseconds
        if (duration >= minDurationSeconds * 1000 && duration <= videoUploadController2.maxVideoSeconds * 1000) {
            videoUploadController2.selectedMedia = media;
            String path = MediaUploadViewModel.PathResolver.INSTANCE.resolvePath(media);
            long size = media.M9();
            long kilo = 1024;
            // Integer division truncates, so 5,500,000 bytes becomes 5,500,000 / 1024 = 5371, then
            // 5371 / 1024 = 5, logged as "5M".
            long sizeMb = size / kilo / kilo;
            String tag2 = StringDecoder.removeMarkers("dq-(Vid)eoU*plo+adC,ont-rol.ler");
            StringBuilder builder = new StringBuilder();
            LogFormatter.appendLabeledInt("vid(eo )dur*ati+on=", builder, duration, ",si(ze=");
            Logger.log(tag2, builder.append(sizeMb).append('M').toString());
            ArrayList<PreviewMediaData> previewList = new ArrayList<>();
            // The trailing 496 is start's default-parameter mask; PreviewMediaData's itemId, width and
            // height take their defaults
            previewList.add(new PreviewMediaData(StringDecoder.removeMarkers(""), StringDecoder.removeMarkers("vid(eo"), path,
                    StringDecoder.removeMarkers(""), StringDecoder.removeMarkers(""), 0, 0));
            PreviewMediaActivity.start(videoUploadController2.activity, 0, previewList, true, null, null, false, null, 496);
            message = StringDecoder.removeMarkers("cap(tur)e_s*ucc+ess");
        } else {
            // The toast text is the string resource filled with the minimum and maximum seconds,
            // and the same text is sent as the report message.
            message = StatusViews.getString(R.string.v55, minDurationSeconds, videoUploadController2.maxVideoSeconds);
            ToastUtils.show(message);
            videoUploadController2.notifyUploadFinished(true);
        }
        // Reached for both accepted and rejected videos, so every non-empty result is reported
        // once.
        EventRecord eventRecord = new EventRecord(StringDecoder.removeMarkers("upl(oad)_vi*deo"));
        EventParams.put("cap(tur)e_v*ide+o", eventRecord, StringDecoder.removeMarkers("typ(e"), "msg", message);
        FlagDefaults.helper.dispatchWithDefaults(eventRecord, false, 3);
    }

    @Override
    public final void onCancel() {
        VideoUploadController2 videoUploadController2 = this.controller;
        videoUploadController2.dismissLoadingDialog();
        Logger.INSTANCE.d(StringDecoder.removeMarkers("dq-(Vid)eoU*plo+adC,ont-rol.ler"),
                StringDecoder.removeMarkers("onC(anc)el"));
        // Clearing selectedMedia leaves DeleteCachedFileCoroutine nothing to delete after a
        // cancel.
        videoUploadController2.selectedMedia = null;
        EventRecord eventRecord = new EventRecord(StringDecoder.removeMarkers("upl(oad)_vi*deo"));
        eventRecord.put(StringDecoder.removeMarkers("typ(e"), StringDecoder.removeMarkers("cap(tur)e_c*anc+el"));
        FlagDefaults.helper.dispatchWithDefaults(eventRecord, false, 3);
        videoUploadController2.notifyUploadFinished(false);
    }
}
