/*
 * Reacts to the end of a media projection: onStop logs through Logger and releases the virtual
 * display that ScreenRecordTask stored on the MediaProjectionService, if one was created.
 */
package app.live3;

import app.audio2.Logger;

import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;

import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.services.live.MediaProjectionService;

public final class ProjectionCallback extends MediaProjection.Callback {

    public final MediaProjectionService service;

    public ProjectionCallback(MediaProjectionService mediaProjectionService) {
        this.service = mediaProjectionService;
    }

    @Override
    public final void onStop() {
        super.onStop();
        Logger.INSTANCE.d(AppHelper.removeMarkers("Med(iaP)roj*ect+ion,Ser-vic.e"), AppHelper.removeMarkers("Med(iaP)roj*ect+ion,.Ca-llb.ack/ on0Sto1ppe2d"));
        // The field is read when the stop arrives, so whichever display the service holds at that
        // moment is released, not one captured at registration.
        VirtualDisplay virtualDisplay = this.service.virtualDisplay;
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }
    }
}
