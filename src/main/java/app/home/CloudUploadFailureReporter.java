package app.home;

import app.analytics2.EventRecord;
import app.call4.CallTextHelper;
import app.log3.FlagDefaults;
import app.offline.resource.ListFormatter;
import app.text.StringDecoder;

// Shows the cloud upload error and records a failure event with the file size.
public final class CloudUploadFailureReporter extends gYv.Fv implements hiw.Wt_2 {
    public final MediaUploadViewModel viewModel;
    public final String fileUrl;
    public final long size;

    public CloudUploadFailureReporter(MediaUploadViewModel viewModel, String fileUrl, long size, gSL.is_2<? super CloudUploadFailureReporter> $completion) {
        super(2, (gSL.is_2) $completion);
        this.viewModel = viewModel;
        this.fileUrl = fileUrl;
        this.size = size;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new CloudUploadFailureReporter(this.viewModel, this.fileUrl, this.size, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CloudUploadFailureReporter) (Object) create((hWJ.aUu) obj, (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSuspended = gVS.iZ.COROUTINE_SUSPENDED;
        gFD.Kw.iZ(obj);
        // The shown error and the msg parameter come from the same marked text, so change both
        // together.
        String msg = StringDecoder.removeMarkers("upl(oad) cl*oud+ fa,il");
        this.viewModel.showError(msg, null);
        EventRecord event = new EventRecord(StringDecoder.removeMarkers("inf(o_u)plo*ad_+gal,ler-y_r.es"));
        // fileUrl is stored under the key that storeAndReturn returns.
        event.putParam(CallTextHelper.storeAndReturn("0", event, StringDecoder.removeMarkers("sta(tus"), "typ(e"), this.fileUrl);
        String sizeKey = StringDecoder.removeMarkers("siz(e");
        // size is passed as the raw long, with no unit conversion.
        event.putParam(ListFormatter.putLongAndGet(this.size, event, sizeKey, "msg"), StringDecoder.removeMarkers("upl(oad) cl*oud+ fa,il"));
        // This method never suspends and always returns gFD.ahz.iZ.
        FlagDefaults.helper.dispatchWithDefaults(event, false, 3);
        return gFD.ahz.iZ;
    }
}
