/*
 * Runs in the presenter's lifecycle scope on the IO dispatcher, launched by FetchGuideCoroutine
 * with a SafeContinuation to report back through. It fetches a DeeplinkPopup from the user
 * DataService. When the popup is marked to show, it shows or re-shows a TipDialog that carries the
 * deeplink. It then stores false under the flag FetchGuideCoroutine checks, so later runs skip
 * this step. The outer continuation gets the Boolean, while this coroutine's own completion only
 * gets Unit.
 */
package app.liveroom.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alnera.lib.wire.publish.NetException;

import app.audio2.Logger;
import app.dataservice.DataService;
import app.dataservice.UserServiceHolder;
import app.join.SdkBootstrap;
import app.live.tip.TipDialog;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.storage.ActivityUtils;
import app.storage.KvStore;
import app.text.AppHelper;
import game.lobby.DeeplinkPopup;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Fetches the deeplink popup and reports through continuation: TRUE on any Success, FALSE on any
 * failure.
 */
public final class RankingGuideCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the fetch and 1 when resumed with its result; any other value throws.
     */
    public int label;
    /**
     * Supplies the host activity that the TipDialog is added to.
     */
    public final LiveGuidePresenter presenter;
    /**
     * Outer continuation handed in by FetchGuideCoroutine. Only NetException failures are logged;
     * every failure resumes it.
     */
    public final Continuation<Boolean> continuation;

    /**
     * Two continuations: the outer one that receives the Boolean, and completion for this
     * coroutine's own Unit result.
     */
    public RankingGuideCoroutine(LiveGuidePresenter presenter, Continuation<? super Boolean> continuation, Continuation<? super RankingGuideCoroutine> completion) {
        super(2, (Continuation) completion);
        this.presenter = presenter;
        this.continuation = (Continuation<Boolean>) continuation;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Every instance keeps the same outer continuation, and that SafeContinuation accepts only
        // one resume.
        return (Continuation<Unit>) (Continuation) new RankingGuideCoroutine(presenter, this.continuation, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RankingGuideCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                DataService dataService = UserServiceHolder.getUserService();
                this.label = 1;
                // Stored label 1 makes a suspended fetch resume in case 1.
                result = dataService.fetchDeeplinkPopup(this);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        Result2 response = (Result2) result;
        Continuation<Boolean> callback = continuation;
        // A Success resumes TRUE even when is_show is false, with no dialog and no flag change.
        if (response instanceof Success) {
            DeeplinkPopup popup = (DeeplinkPopup) ((Success) response).value;
            if (popup.is_show()) {
                int defaultFlag = TipDialog.DEFAULT_FLAG;
                FragmentActivity host = presenter.host;
                if (host == null) {
                    host = null;
                }
                String deeplink = popup.getDeeplink();
                // A destroyed or null host shows no dialog, but the flag below is still set to
                // false.
                if (!ActivityUtils.isActivityDestroyed(host) && host != null) {
                    FragmentManager supportFragmentManager = host.getSupportFragmentManager();
                    if (supportFragmentManager != null) {
                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        // An existing fragment under this tag is shown again with its old deeplink
                        // instead of adding a second one.
                        Fragment fragment = supportFragmentManager.findFragmentByTag(AppHelper.removeMarkers("SlG(ift)Ran*kin+gDi,alo-g"));
                        if (fragment != null) {
                            transaction.show(fragment);
                        } else {
                            Fragment fragment1 = new TipDialog();
                            Bundle bundle = new Bundle();
                            bundle.putString(AppHelper.removeMarkers("dee(pli)nk"), deeplink);
                            fragment1.setArguments(bundle);
                            transaction.add(0, fragment1, AppHelper.removeMarkers("SlG(ift)Ran*kin+gDi,alo-g"));
                        }
                        transaction.commitAllowingStateLoss();
                    }
                }
                KvStore kvStore = KvStore.instance;
                String key = AppHelper.removeMarkers("sho(w_s)upe*r_l+uck,y_g-uid.e");
                kvStore.getClass();
                // Once false is stored, FetchGuideCoroutine's flag check fails on later runs, so
                // it resumes FALSE without launching this coroutine.
                KvStore.putBoolean2(key, false);
            }
            // FetchGuideCoroutine gets this value either through getOrThrow, if it has not
            // suspended yet, or by resuming at its label 3.
            callback.resumeWith(Boolean.TRUE);
        }
        if (response instanceof Failure) {
            Throwable error = ((Failure) response).error;
            if (error instanceof NetException) {
                NetException exception = (NetException) error;
                Logger logger = Logger.INSTANCE;
                String tag = AppHelper.removeMarkers("Sen(dGi)ftG*uid+eCo,ntr-oll.er");
                SdkBootstrap.appendError("sho(wSu)per*Luc+kyR,ank-Gui.de /err0or:1 ", new StringBuilder(), exception, logger, tag);
            }
            // Every Failure resumes FALSE, whether or not it was logged.
            callback.resumeWith(Boolean.FALSE);
        }
        // The Boolean reaches the caller only through callback; this coroutine itself always
        // completes with Unit.
        return Unit.INSTANCE;
    }
}
