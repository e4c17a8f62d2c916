package app.liveroom.ui;

import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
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

/**
 * Fetches the deeplink popup and reports through continuation: TRUE on any Success, FALSE on a
 * NetException failure.
 */
public final class RankingGuideCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public int label;
    public final LiveGuidePresenter presenter;
    /**
     * Outer continuation handed in by FetchGuideCoroutine. Failures other than NetException do not
     * resume it.
     */
    public final gSL.is_2<Boolean> continuation;

    public RankingGuideCoroutine(LiveGuidePresenter presenter, gSL.is_2<? super Boolean> continuation, gSL.is_2<? super RankingGuideCoroutine> completion) {
        super(2, (gSL.is_2) completion);
        this.presenter = presenter;
        this.continuation = (gSL.is_2<Boolean>) continuation;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> continuation) {
        // create reuses the same outer continuation, so a restarted body still reports to the
        // original caller.
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new RankingGuideCoroutine(presenter, this.continuation, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RankingGuideCoroutine) (Object) create((hWJ.aUu) scope, (gSL.is_2) continuation)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                gFD.Kw.iZ(result);
                DataService dataService = UserServiceHolder.getUserService();
                this.label = 1;
                result = dataService.fetchDeeplinkPopup(this);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                gFD.Kw.iZ(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        Result2 response = (Result2) result;
        gSL.is_2<Boolean> callback = continuation;
        if (response instanceof Success) {
            DeeplinkPopup popup = (DeeplinkPopup) ((Success) response).value;
            if (popup.getIsShow()) {
                int defaultFlag = TipDialog.DEFAULT_FLAG;
                FragmentActivity host = presenter.host;
                if (host == null) {
                    host = null;
                }
                String deeplink = popup.getDeeplink();
                // The dialog is only touched while the host activity is not destroyed.
                if (!ActivityUtils.isActivityDestroyed(host) && host != null) {
                    FragmentManager supportFragmentManager = host.getSupportFragmentManager();
                    if (supportFragmentManager != null) {
                        BackStackRecord transaction = new BackStackRecord(supportFragmentManager);
                        // A tag lookup keeps one instance. An existing dialog goes to
                        // transaction.Wt; otherwise a new TipDialog carrying the deeplink is added
                        // under the same tag.
                        Fragment fragment = supportFragmentManager.aJX(AppHelper.removeMarkers("SlG(ift)Ran*kin+gDi,alo-g"));
                        if (fragment != null) {
                            transaction.Wt(fragment);
                        } else {
                            Fragment fragment1 = new TipDialog();
                            Bundle bundle = new Bundle();
                            bundle.putString(AppHelper.removeMarkers("dee(pli)nk"), deeplink);
                            fragment1.setArguments(bundle);
                            transaction.doAddOp(0, fragment1, AppHelper.removeMarkers("SlG(ift)Ran*kin+gDi,alo-g"), 1);
                        }
                        transaction.zo(true, true);
                    }
                }
                // The flag is cleared whenever getIsShow() is true, even if no dialog appeared.
                // FetchGuideCoroutine reads this key and stops launching this step once it is
                // false.
                KvStore kvStore = KvStore.instance;
                String key = AppHelper.removeMarkers("sho(w_s)upe*r_l+uck,y_g-uid.e");
                kvStore.getClass();
                KvStore.putBoolean2(key, false);
            }
            // TRUE is reported for every Success, including when getIsShow() is false.
            callback.resumeWith(Boolean.TRUE);
        }
        if (response instanceof Failure) {
            Throwable error = ((Failure) response).error;
            if (error instanceof NetException) {
                NetException exception = (NetException) error;
                Logger logger = Logger.INSTANCE;
                String tag = AppHelper.removeMarkers("Sen(dGi)ftG*uid+eCo,ntr-oll.er");
                SdkBootstrap.appendError("sho(wSu)per*Luc+kyR,ank-Gui.de /err0or:1 ", new StringBuilder(), exception, logger, tag);
                callback.resumeWith(Boolean.FALSE);
            }
        }
        return gFD.ahz.iZ;
    }
}
