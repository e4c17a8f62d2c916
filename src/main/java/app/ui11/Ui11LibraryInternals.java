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
// - Kinds that the app does not build and whose classes or members exist nowhere in the tree:
//   CloseClickListener's kinds above 5 and app.ui12's ClickDispatcher's above 4 (a PopupDialog
//   dismissal; the app builds CloseClickListener as kinds 0, 1 and 3); DispatchRunnable kinds 0,
//   1, 2 and 8 and those above 10 (SplashActivity.reportSplashClick, WindowHelper.refresh,
//   SchemaHelper's pending flag, LivePreviewController.showNextMedia, the NIM UI kit's shrunk
//   MessageListPanelEx.is; the app posts kinds 4, 5, 6, 7, 9 and 10); ActionClickListener's ids
//   above 4 (PanelController.onAction; the app builds ids 0, 2 and 4); and the Me page entries
//   sjp, sz6, i_a, szc and il7 of UiCallbackDispatcher's MeFragment item click, which nothing
//   registers (detail.DetailActivity, MenuEntryActivity, joint.MenuService and
//   QualityReviewType exist nowhere).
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

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import app.game.ui.SplashActivity;
import app.game.ui.WebPayActivity;
import app.list.BaseAdapter;
import app.live4.LivePreviewController;
import app.panel.PanelController;
import app.profile.MeFragment;
import app.storage.KvStore;
import app.text.AppHelper;
import app.ui.window.WindowHelper;
import app.video.main.ui.screens.player.MenuEntryActivity;
import app.widgets.PopupDialog;
import com.alnera.lib.ralratia.RalraTia;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.MeItem;
import com.alnera.video.vibe.lib_commons.model.QualityReviewType;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import detail.DetailActivity;
import joint.MenuService;
import schema.SchemaHelper;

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

final class UiCallbackDispatcherInternals implements ListenerSet.Event, d, BaseAdapter.OnItemClickListener {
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

    @Override // adapter.BaseAdapter.OnItemClickListener
    public final void onItemClick(BaseAdapter adapter, View view, int position) {
        MeFragment owner = (MeFragment) this.owner;
        int meFragmentInit = MeFragment.classInit;
        Object item = adapter.getItem(position);
        Object customData = item instanceof MeItem ? (MeItem) item : null;
        if (customData == null) {
            return;
        }
        int picResId = ((MeItem) customData).getPicResId();
        if (picResId == R.mipmap.sjp) {
            int detailInit = DetailActivity.classInit;
            DetailActivity.Launcher.start(owner.getActivity(), AppHelper.removeMarkers("fro(m_m)e"));
        } else if (picResId == R.mipmap.sz6) {
            if (owner.getActivity() != null) {
                RalraTia.Companion.getClass();
                MenuService menuService = (MenuService) RalraTia.RalraTiaCompanion.service(MenuService.class);
                if (menuService != null) {
                    menuService.openPage();
                }
            }
        } else if (picResId == R.mipmap.i_a) {
            Context context = owner.getActivity();
            if (context != null) {
                int menuEntryInit = MenuEntryActivity.classInit;
                context.startActivity(new Intent(context, MenuEntryActivity.class));
                KvStore kvStore = KvStore.instance;
                String s = AppHelper.removeMarkers("has(_sh)ow_*bea+uty,_se-tti.ng");
                kvStore.getClass();
                KvStore.putBoolean2(s, true);
                owner.postMenuItemUpdate(false, R.mipmap.i_a, null);
            }
        } else if (picResId == R.mipmap.szc) {
            if (owner.getActivity() != null) {
                RalraTia.Companion.getClass();
                MenuService menuService = (MenuService) RalraTia.RalraTiaCompanion.service(MenuService.class);
                if (menuService != null) {
                    String s = menuService.getRoute();
                    if (s != null) {
                        String routeHostNotice = WebPayActivity.Companion.getRouteHostNotice();
                        WebPayActivity.ExtrasLauncher.start(owner.getContext(), s, false, null, null, null, 60);
                    }
                }
            }
        } else if (picResId == R.mipmap.il7) {
            QualityReviewType qualityReviewType = (QualityReviewType) ((MeItem) customData).getCustomData();
            // The ordinal goes through the switch map, and null custom data maps to -1. Only
            // mapped value 2 opens the quality page. Value 1, -1 and every other value show the
            // review dialog, and requireActivity there throws if the fragment is detached.
            int iOrdinal = qualityReviewType == null ? -1 : MeFragment.QualityReviewTypeMap.$SwitchMap$com$alnera$video$vibe$lib_commons$model$QualityReviewType[qualityReviewType.ordinal()];
            if (iOrdinal != 1) {
                if (iOrdinal != 2) {
                    app.upload3.RatingPromptKt.showRatingPrompt(owner.requireActivity());
                } else {
                    FragmentActivity activity = owner.getActivity();
                    if (activity != null) {
                        WebPayActivity.ExtrasLauncher.start(activity, WebPayActivity.Companion.getRouteAnchorQuality(), false, null, null, null, 60);
                    }
                }
            } else {
                app.upload3.RatingPromptKt.showRatingPrompt(owner.requireActivity());
            }
        }
    }
}

final class CloseClickListenerInternals implements View.OnClickListener {
    public final int kind;
    public final Object target;

    CloseClickListenerInternals(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            default:
                ((PopupDialog) obj).dismiss();
                return;
        }
    }
}

final class DispatchRunnableInternals implements Runnable {
    public final int kind;
    public final Object target;

    DispatchRunnableInternals(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The flag is cleared and the listener notified while holding the lock, so other holders of
     * that lock see both steps together.
     */
    private final void clearPendingFlag() {
        SchemaHelper marker = (SchemaHelper) target;
        synchronized (marker.lock) {
            marker.pending = false;
            marker.changeListener.onChanged();
        }
    }

    @Override
    public final void run() {
        switch (kind) {
        case 0: {
            SplashActivity splashActivity = (SplashActivity) target;
            splashActivity.reportSplashClick();
            return;
        }
        case 1:
            WindowHelper.refresh((WindowHelper) target);
            return;
        case 2:
            clearPendingFlag();
            return;
        case 8: {
            ((LivePreviewController) target).showNextMedia();
            return;
        }
        default:
            MessageListPanelEx.is((MessageListPanelEx) target);
        }
    }
}

final class ActionClickListenerInternals implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    ActionClickListenerInternals(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.actionId) {
            // Every id other than 0 to 4 ends up here.
            default:
                ((PanelController) target).onAction();
                return;
        }
    }
}
