package app.home;

import app.analytics2.EventRecord;
import app.log3.FlagDefaults;
import app.stats.EventHelper;
import app.text.StringDecoder;

// Shows the video upload error and records a failure event.
public final class UploadFailureHandler extends gYv.Fv implements hiw.Wt_2 {
    public final MediaUploadViewModel viewModel;
    public final String eventName;

    public UploadFailureHandler(MediaUploadViewModel viewModel, String eventName, gSL.is_2<? super UploadFailureHandler> $completion) {
        super(2, (gSL.is_2) $completion);
        this.viewModel = viewModel;
        this.eventName = eventName;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new UploadFailureHandler(this.viewModel, this.eventName, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UploadFailureHandler) (Object) create((hWJ.aUu) obj, (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSuspended = gVS.iZ.COROUTINE_SUSPENDED;
        gFD.Kw.iZ(obj);
        // The same text is shown to the user and recorded as the event's error message.
        String msg = StringDecoder.removeMarkers("upl(oad) vi*deo+ fa,il.-206");
        this.viewModel.showError(msg, null);
        // eventName is the upload task's fileName, so the event is named after the file.
        EventRecord event = new EventRecord(this.eventName);
        EventHelper.putParams("upl(oad)_fa*ile+d", event, StringDecoder.removeMarkers("typ(e"), "err(Msg", msg);
        FlagDefaults.helper.dispatchWithDefaults(event, false, 3);
        return gFD.ahz.iZ;
    }
}
