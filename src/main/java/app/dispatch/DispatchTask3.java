/*
 * Defers one of several unrelated actions to a later run: the constructor stores an action code
 * and up to two argument objects, and run switches on the code and casts the arguments to the
 * types that action needs. Actions cover releasing a surface pair, notifying finish listeners,
 * storing attribution results, tracking a view, loading script into a web page, and reporting a
 * network error. A wrong argument type for a code fails with ClassCastException at run time.
 */
package app.dispatch;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.alnera.video.vibe.web.RoomGameJsImp;

import app.lifecycle5.ActiveStateListener;
import background.BackgroundManager;
import app.attribution.install.AttributionJob;
import rtl.ConversionResult;
import app.attribution3.AttributionTracker;
import app.attribution3.ResumeJob;
import app.dialog5.CommonDialogUtils;
import app.lifecycle7.LifecycleOwnerBase;
import reflect.FieldAccessor;
import app.text.StringDecoder;
import app.request2.ApiRequest;
import app.util6.Logger;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

public final class DispatchTask3 implements Runnable {

    public final int code;

    public final Object payload;

    public final Object extra;

    /**
     * The code selects the action in run; codes 0 to 4 are named cases, and any other value, such
     * as 5 or -1, falls to the network-error branch.
     */
    public DispatchTask3(int i, Object obj, Object obj2) {
        this.code = i;
        this.payload = obj;
        this.extra = obj2;
    }

    @Override
    public final void run() {
        switch (this.code) {
            // Releases the Surface before the SurfaceTexture it is drawn from.
            case 0:
                ((Surface) this.payload).release();
                ((SurfaceTexture) this.extra).release();
                return;
            case 1:
                for (ActiveStateListener finished : (List<ActiveStateListener>) this.payload) {
                    finished.onFinished();
                }
                return;
            case 2:
                // Stores the conversion result as a JSON string on the job's tracker; the resume
                // job is launched only when listenerSet is true, otherwise the JSON is just kept.
                AttributionJob job = (AttributionJob) this.payload;
                ConversionResult conversionResult = (ConversionResult) this.extra;
                AttributionTracker attributionTracker = (AttributionTracker) job.fetcher.tracker;
                attributionTracker.attributionJson = conversionResult.toJson().toString();
                if (attributionTracker.listenerSet) {
                    CommonDialogUtils.launchAsync(new ResumeJob(attributionTracker, null));
                    return;
                }
                return;
            case 3:
                BackgroundManager manager = BackgroundManager.lifecycle;
                StringDecoder.removeMarkers("");
                View view = null;
                try {
                    // getClass throws NullPointerException if lifecycle is null; inside this try
                    // that only means the view stays null.
                    BackgroundManager.lifecycle.getClass();
                    FieldAccessor fieldAccessor = (FieldAccessor) BackgroundManager.accessorHolder.getValue();
                    if (fieldAccessor != null) {
                        Object obj;
                        // The read locks on the accessor, so it cannot overlap other code that
                        // synchronizes on the same object.
                        synchronized (fieldAccessor) {
                            obj = fieldAccessor.getValue(this.extra);
                        }
                        view = (View) obj;
                    }
                } catch (Throwable e) {
                    // lookup failures leave the view unset
                }
                if (view != null) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    if (layoutParams != null) {
                        LifecycleOwnerBase lifecycleOwner = BackgroundManager.lifecycle;
                        lifecycleOwner.getClass();
                        if (BackgroundManager.shouldTrack(layoutParams)) {
                            HashSet<Object> hashSet = BackgroundManager.pendingViews;
                            // The lifecycle owner is activated only when the set goes from empty
                            // to holding its first view; later views are just added, and adding a
                            // view already present changes nothing.
                            if (hashSet.isEmpty()) {
                                lifecycleOwner.activate();
                            }
                            hashSet.add(this.extra);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 4:
                RoomGameJsImp.loadJsInWeb((RoomGameJsImp) this.payload, (String) this.extra);
                return;
            default:
                // Any unnamed code lands here and treats the arguments as an ApiRequest and the
                // IOException it failed with.
                ApiRequest request = (ApiRequest) this.payload;
                IOException iOException = (IOException) this.extra;
                Logger.LogTag logTag = ApiRequest.logger;
                // getClass throws NullPointerException here if request is null; this is outside
                // the try, so it is not caught.
                request.getClass();
                try {
                    request.listener.onError(iOException);
                } catch (Exception e2) {
                    Logger.error(ApiRequest.logger, StringDecoder.removeMarkers("net(wor)k o*nFa+ilu,re -exc.ept/ion0=") + e2.getMessage());
                    iOException.printStackTrace();
                }
                return;
        }
    }
}
