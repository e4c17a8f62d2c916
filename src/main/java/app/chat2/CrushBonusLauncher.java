/*
 * Coroutine body that looks up a rebate scene and its items on the IO dispatcher, asks the
 * settings service to claim the rebate, and opens a bonus dialog on the host controller's fragment
 * when the reply allows a rebate. It runs as a resumable state machine. Label 0 starts the scene
 * lookup, label 1 resumes with the looked-up Pair, and label 2 resumes with the claim result.
 * Scene and items are kept in fields so they survive the second suspension. Failures other than
 * cancellation are logged and nothing is shown.
 */
package app.chat2;

import okio.ByteString;

import androidx.fragment.app.FragmentManager;

import com.alnera.video.vibe.internal.dialog.CrushBonusDialog;

import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import logging.LogFormatter;
import app.privateroom3.CallRebateRsp;
import app.privateroom3.RebateClaimRequest;
import app.privateroom3.RebateInfo;
import app.privateroom3.RebateScene;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import service.settings.SettingsHolder;
import service.settings.SettingsService;
import app.text.AppHelper;
import logging.Logger;

public final class CrushBonusLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 before the first step, 1 after the scene lookup, 2 after the claim call; any
     * other value makes invokeSuspend throw.
     */
    public int label;
    /**
     * Scene and item list are kept across the claim suspension, so the dialog built after
     * resumption can still use them.
     */
    public RebateScene scene;
    public List items;
    /**
     * Host controller whose fragment supplies the FragmentManager for the dialog.
     */
    public final CrushBonusController host;

    public CrushBonusLauncher(CrushBonusController crushBonusController, Continuation<? super CrushBonusLauncher> continuation) {
        super(2, (Continuation) continuation);
        this.host = crushBonusController;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Builds a fresh instance bound to the same host; the scope argument is ignored, so every
        // run starts at label 0.
        return (Continuation<Unit>) (Continuation) new CrushBonusLauncher(this.host, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Entry point when the coroutine starts: creates a fresh copy and runs it from its first
        // step with Unit as the initial result.
        return ((CrushBonusLauncher) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        RebateScene scene;
        List items;
        // Resuming at label 2 breaks out of this block straight to result handling, while labels 0
        // and 1 fall through to the lookup result and the claim.
        claimed: {
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    items = (List) this.items;
                    scene = this.scene;
                    // Rethrows if the claim call completed with an exception instead of a value.
                    ResultKt.throwOnFailure(obj);
                    break claimed;
                }
                ResultKt.throwOnFailure(obj);
            } else {
                ResultKt.throwOnFailure(obj);
                this.label = 1;
                // The label is set first so that, if the lookup suspends, the resumed call enters
                // the label-1 branch with the Pair as obj.
                obj = BuildersKt.withContext(Dispatchers.getIO(), new RebateSceneResolver(2, null), this);
                if (obj == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
            Pair pair = (Pair) obj;
            scene = (RebateScene) pair.getFirst();
            items = (List) pair.getSecond();
            // RebateScneNone ends the coroutine before any claim request is sent.
            if (scene == RebateScene.RebateScneNone) {
                return Unit.INSTANCE;
            }
            SettingsService settingsService = (SettingsService) SettingsHolder.INSTANCE.getLazyInstance().getValue();
            RebateClaimRequest rebateClaimRequest = new RebateClaimRequest(items, scene, false, ByteString.EMPTY);
            // Fields are written before label 2 so that, if claimRebate suspends, the resumed call
            // can restore them at the top.
            this.scene = scene;
            this.items = (List) items;
            this.label = 2;
            Object claimResult = settingsService.claimRebate(rebateClaimRequest, this);
            if (claimResult == coroutineSingletons) {
                return coroutineSingletons;
            }
            obj = claimResult;
        }
        // Result2 is handled by the two instanceof checks below, one for Success and one for
        // Failure; any other subtype passes through both and the coroutine just returns.
        Result2 result = (Result2) obj;
        if (result instanceof Success) {
            CallRebateRsp callRebateRsp = (CallRebateRsp) ((Success) result).value;
            Logger.INSTANCE.d(AppHelper.removeMarkers("Dou(ble)Tim*eLo+gic,Con-tro.lle/r"),
                    AppHelper.removeMarkers("cla(imR)eba*te +suc,ces-s ") + callRebateRsp);
            // A success reply that does not allow a rebate is only logged.
            if (callRebateRsp.getCan_receive_rebate()) {
                FragmentManager supportFragmentManager = this.host.fragment.getSupportFragmentManager();
                RebateInfo info;
                // Each price and minute value falls back to 0 when rebate_info is null, and
                // rebate_info is fetched again for each argument.
                CrushBonusDialog.Params params = new CrushBonusDialog.Params(
                        (info = callRebateRsp.getRebate_info()) != null ? info.getOrigin_price() : 0,
                        (info = callRebateRsp.getRebate_info()) != null ? info.getRebate_price() : 0,
                        (info = callRebateRsp.getRebate_info()) != null ? info.getRebate_minute() : 0,
                        items,
                        scene.getValue());
                String tag = AppHelper.removeMarkers("Cru(shB)onu*sDi+alo,g");
                // Show only when the manager allows it and the dialog is not shown yet
                if (!supportFragmentManager.isDestroyed() && supportFragmentManager.findFragmentByTag(tag) == null) {
                    CrushBonusDialog dialog = new CrushBonusDialog();
                    KProperty<Object> property = CrushBonusDialog.propertyReferences[0];
                    // Params are handed to the dialog through its delegated property before show
                    // is called.
                    dialog.paramsHolder.setValue(dialog, property, params);
                    dialog.show(supportFragmentManager, tag);
                }
            }
        }
        if (result instanceof Failure) {
            Throwable error = ((Failure) result).error;
            // CancellationException is skipped so a cancelled claim is not logged as an error.
            if (!(error instanceof CancellationException)) {
                Logger logger = Logger.INSTANCE;
                String tag = AppHelper.removeMarkers("Dou(ble)Tim*eLo+gic,Con-tro.lle/r");
                LogFormatter.logError("cla(imR)eba*te +err,or ", new StringBuilder(), error, logger, tag);
            }
        }
        return Unit.INSTANCE;
    }
}
