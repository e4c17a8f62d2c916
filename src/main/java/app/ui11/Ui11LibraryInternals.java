// Left out of the build (build-tools/left-out-keep.txt): library lambdas that the shrinker merged
// into app callback classes of app.ui11, moved out verbatim. Nothing in the app builds them, and
// none compiles against the served libraries:
// - MultiCaseCallback's picked-uri result and CallbackToFutureAdapter.Resolver (the app builds it
//   as AnchorIncomeActivity's item-click listener, kind 0, GameCategoryDetailActivity's load-more
//   listener, kind 5, and AbTestManager's f.a, kind 8): PictureSelector's own picked-uri callback
//   (it reads PictureSelectorActivity's shrunk is/b0B/cg2/bg2, which the stand-in in stubs/ does not
//   have, and app.picker.util.MediaOrientationUtils, which exists nowhere; its interface is not
//   even named in the class) and CameraX's StreamingSession start completer and camera-view's
//   TextureViewImplementation next-frame completer (shrunk ty.zo; camera-view stands in stubs/
//   without it; app.capture.StreamingSession exists nowhere).
// - DialogClickHandler kind 5 and the unlisted kinds (the app posts 0, 2, 3, 4 and 6): a
//   PictureSelector dialog's click that calls the activity's shrunk cb1 through the dialog's
//   shrunk listener field (a5E.n0.c3 of type bOQ.ty), types that exist nowhere.
// - UiCallbackDispatcher's ListenerSet.Event and com.netease.nimlib.network.d (the app builds it
//   as FunctionEntrance's and GameRankFragment's item-child listener, kinds 9 and 4, and
//   LiveWallFragment's refresh listener, kind 5): DefaultAnalyticsCollector.aU3 fits the six
//   private (EventTime, AnalyticsListener) lambdas of exoplayer-core 2.19.1, and the IM SDK's
//   network-check result goes to its shrunk network.j.iZ, which neither the tree nor the stand-ins
//   have.
package app.ui11;

import android.net.Uri;
import android.view.View;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import app.capture.StreamingSession;
import app.picker.media.PickerDialogHelper;
import app.picker.util.MediaOrientationUtils;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.netease.nimlib.network.d;
import com.netease.nimlib.network.j;

import java.util.List;

final class MultiCaseCallbackInternals implements CallbackToFutureAdapter.Resolver {
    public final int kind;
    public final Object target;

    MultiCaseCallbackInternals(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Object data) {
        // target must be a PictureSelectorActivity and data a list of Uri.
        PictureSelectorActivity activity = (PictureSelectorActivity) target;

        List<Uri> uris = (List<Uri>) data;
        // A null or empty list counts as a cancel: the global listener is told first, then bg2
        // runs.
        if (uris != null && !uris.isEmpty()) {
            for (Uri uri : uris) {
                LocalMedia media = PickerDialogHelper.queryLocalMedia(activity, uri);
                // Uris that resolve to no LocalMedia are skipped. The rest get orientation applied
                // and are appended to b0B, and the whole list then goes to cg2.
                if (media != null) {
                    PictureSelectionConfig config = activity.is;
                    MediaOrientationUtils.applyOrientation(activity, media, config.isAndroidQChangeWH, config.isAndroidQChangeVideoWH, null);
                    activity.b0B.add(media);
                }
            }
            activity.cg2(activity.b0B, true);
        } else {
            OnResultCallbackListener<LocalMedia> listener = PictureSelectionConfig.listener;
            if (listener != null) {
                listener.onCancel();
            }
            activity.bg2();
        }
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 1: {
                StreamingSession session = (StreamingSession) target;
                session.startStreamingCompleter = completer;
                // The completer is kept on the session. The tag names the session so futures can
                // be told apart.
                return "StartStreamingFuture[session=" + session + "]";
            }
            default: {
                ((androidx.camera.view.ty) target).zo.set(completer);
                return "textureViewImpl_waitForNextFrame";
            }
        }
    }
}

final class DialogClickHandlerInternals implements View.OnClickListener {
    public final int kind;
    public final Object host;

    DialogClickHandlerInternals(Object cap, int kind) {
        this.kind = kind;
        this.host = cap;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
        default: {
            bOQ.ty listener = ((a5E.n0) host).c3;
            // If no listener is set, the click does nothing.
            if (listener != null) {
                ((PictureSelectorActivity) listener).cb1();
            }
            return;
        }
        }
    }
}

final class UiCallbackDispatcherInternals implements ListenerSet.Event, d {
    public final int kind;
    public final Object owner;

    UiCallbackDispatcherInternals(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // The owner is the event time, and each listener in the set is called with that same event
        // time.
        DefaultAnalyticsCollector.aU3((AnalyticsListener.EventTime) this.owner, (AnalyticsListener) obj);
    }

    @Override // com.netease.nimlib.network.d
    public final void onNetworkCheckResult(boolean available) {
        // The network check result is forwarded unchanged to the owner.
        j.iZ((j) this.owner, available);
    }
}
