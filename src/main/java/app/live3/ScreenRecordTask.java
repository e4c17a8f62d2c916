/*
 * Configures and starts a screen recording when run: it settles an output directory, builds a
 * MediaRecorder that takes video from a surface, mirrors the projection onto that surface through
 * a virtual display, and schedules a follow-up task after the requested seconds. All state lives
 * on the shared MediaProjectionService (outputPath, outputFile, mediaRecorder, virtualDisplay,
 * handler), and ProjectionCallback later reads virtualDisplay from it. The service's width,
 * height, dpi and mediaProjection must be set before run is called.
 */
package app.live3;

import app.audio2.Logger;
import app.audio2.ScreenRecordHelper;
import app.call2.MediaRecordStart;
import app.chat.holder.CustomViewHolderFactory;
import app.config8.RemoteConfig2;
import app.eventbus.EventBus;
import app.strings.StringUtils2;
import app.tasks.IndexedRunnable;
import app.text.AppHelper;

import android.media.MediaRecorder;
import android.media.projection.MediaProjection;

import com.alnera.video.vibe.lib_commons.services.live.MediaProjectionService;

import java.io.File;

public final class ScreenRecordTask implements Runnable {

    public final MediaProjectionService service;
    public final String fileName;
    /**
     * Recording length in seconds; run turns it into the delay, in milliseconds, of the follow-up
     * task.
     */
    public final int durationSec;

    public ScreenRecordTask(MediaProjectionService mediaProjectionService, String name, int duration) {
        this.service = mediaProjectionService;
        this.fileName = name;
        this.durationSec = duration;
    }

    @Override
    public final void run() {
        int duration = this.durationSec;
        MediaProjectionService mediaProjectionService = this.service;
        String name = this.fileName;
        // The directory is worked out only while the service has none, so later runs reuse the
        // first path found.
        if (StringUtils2.isEmpty(mediaProjectionService.outputPath)) {
            String path = null;
            try {
                File storageDir = ScreenRecordHelper.getStorageDir();
                if (storageDir != null) {
                    String absolutePath = storageDir.getAbsolutePath();
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(absolutePath);
                    stringBuilder.append(File.separator);
                    stringBuilder.append(AppHelper.removeMarkers("mom(ent)_vi*deo+_51"));
                    path = stringBuilder.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when the storage directory is null or its lookup threw; path then falls back
            // to the removeMarkers result.
            if (path == null) {
                path = AppHelper.removeMarkers("");
            }
            mediaProjectionService.outputPath = path;
            Logger logger = Logger.INSTANCE;
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(AppHelper.removeMarkers("get(Fil)ePa*th +pat,h="));
            stringBuilder2.append(mediaProjectionService.outputPath);
            logger.d(AppHelper.removeMarkers("Med(iaP)roj*ect+ion,Ser-vic.e"), stringBuilder2.toString());
        }
        // If no directory could be settled, run logs an error and returns before any file,
        // recorder or display is created.
        if (StringUtils2.isEmpty(mediaProjectionService.outputPath)) {
            Logger.INSTANCE.e(AppHelper.removeMarkers("Med(iaP)roj*ect+ion,Ser-vic.e"), AppHelper.removeMarkers("con(fig)Med*iaR+eco,rde-r p.ath/ is0 nu1ll"));
            return;
        }
        File file = new File(mediaProjectionService.outputPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The recording file is fileName inside that directory; an existing file of the same name
        // is deleted so the new recording replaces it.
        File file2 = new File(mediaProjectionService.outputPath, name);
        mediaProjectionService.outputFile = file2;
        if (file2.exists()) {
            File file3 = mediaProjectionService.outputFile;
            if (file3 != null) {
                file3.delete();
            }
        }
        String videoTip = RemoteConfig2.missingVideoTip;
        // Frame rate and bit rate are read from cloud config, with defaults of 25 frames per
        // second and 2.
        int frameRate = CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("rec(ord)ing*_vi+deo,_ra-te"))
                .getInt(AppHelper.removeMarkers("rec(ord)ing*_vi+deo,_fr-ame._ra/te"), 25);
        int bitRate = CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("rec(ord)ing*_vi+deo,_ra-te"))
                .getInt(AppHelper.removeMarkers("rec(ord)ing*_vi+deo,_bi-t_r.ate"), 2);
        Logger logger2 = Logger.INSTANCE;
        StringBuilder stringBuilder3 = new StringBuilder();
        stringBuilder3.append("con(fig)Med*iaR+eco,rde-r f.ram/eRa0te=");
        stringBuilder3.append(frameRate);
        stringBuilder3.append(", b(itR)ate*=");
        stringBuilder3.append(bitRate);
        Logger.info(AppHelper.removeMarkers("Med(iaP)roj*ect+ion,Ser-vic.e"), stringBuilder3.toString());
        MediaRecorder mediaRecorder = new MediaRecorder();
        mediaProjectionService.mediaRecorder = mediaRecorder;
        // MediaRecorder requires sources before the output format and encoders after it; video
        // source 2 is the surface source, which the getSurface call below depends on.
        mediaRecorder.setAudioSource(1);
        mediaRecorder.setVideoSource(2);
        mediaRecorder.setOutputFormat(2);
        mediaRecorder.setAudioEncoder(1);
        mediaRecorder.setVideoEncoder(2);
        mediaRecorder.setVideoSize(mediaProjectionService.width, mediaProjectionService.height);
        mediaRecorder.setVideoFrameRate(frameRate);
        // the configured bit rate is given in units of 1 MiB
        mediaRecorder.setVideoEncodingBitRate(bitRate * 1048576);
        File file4 = mediaProjectionService.outputFile;
        mediaRecorder.setOutputFile(file4 != null ? file4.getAbsolutePath() : null);
        try {
            // prepare has to come before getSurface; an exception anywhere from here on is printed
            // and the remaining steps are skipped.
            mediaRecorder.prepare();
            MediaProjection mediaProjection = mediaProjectionService.mediaProjection;
            if (mediaProjection != null) {
                // The callback is registered before the display exists, so a projection stop can
                // release whatever display the service holds by then.
                mediaProjection.registerCallback(new ProjectionCallback(mediaProjectionService), null);
            }
            mediaProjection = mediaProjectionService.mediaProjection;
            // Flag 16 is DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR; the display draws into
            // the recorder's input surface at the service's size and density. With no projection
            // the field becomes null, and the steps below still run.
            mediaProjectionService.virtualDisplay = mediaProjection != null ? mediaProjection.createVirtualDisplay(AppHelper.removeMarkers("Med(iaP)roj*ect+ion,Ser-vic.e"), mediaProjectionService.width, mediaProjectionService.height, mediaProjectionService.dpi, 16, mediaRecorder.getSurface(), null, null) : null;
            EventBus eventBus = EventBus.instance;
            // The MediaRecordStart(true) event is posted before the recorder's start call.
            EventBus.post(new MediaRecordStart(true));
            MediaRecorder mediaRecorder2 = mediaProjectionService.mediaRecorder;
            if (mediaRecorder2 != null) {
                mediaRecorder2.start();
            }
            // capturing is set only once start has returned without throwing.
            ScreenRecordHelper.capturing = true;
            logger2.d(AppHelper.removeMarkers("Med(iaP)roj*ect+ion,Ser-vic.e"), AppHelper.removeMarkers("sta(rtR)eco*rde+r s,tar-t"));
            IndexedRunnable delayedTask = new IndexedRunnable(mediaProjectionService, 9);
            // The duration is widened to long before it is multiplied by 1000, so 30 seconds
            // becomes 30000 ms, and large values cannot overflow an int.
            mediaProjectionService.handler.postDelayed(delayedTask, ((long) duration) * 1000);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
