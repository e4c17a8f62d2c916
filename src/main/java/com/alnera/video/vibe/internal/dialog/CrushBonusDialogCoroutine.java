/*
 * Coroutine body behind CrushBonusDialog that claims a rebate for the dialog's parameters. It
 * reads the params, logs a popup event and looks up the RebateScene matching the params' scene
 * value. It then suspends in SettingsService.claimRebate. On a Success result it stores a true
 * flag under a decoded key, posts a TitleResource event and dismisses the dialog. Every result,
 * success or not, is then passed to handleNetError.
 */
package com.alnera.video.vibe.internal.dialog;

import okio.ByteString;

import java.util.Iterator;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CrushBonusDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 on first entry and 1 after suspending in claimRebate. Any other value throws
     * IllegalStateException.
     */
    public int state;
    public final CrushBonusDialog dialog;

    /**
     * Holds the entries of every RebateScene constant. The JVM builds it on first access, and
     * invokeSuspend searches it by value.
     */
    public static final class CrushTypeHolder {
        public static final kotlin.enums.EnumEntries ENTRIES;

        static {
            app.privateroom3.RebateScene[] values = app.privateroom3.RebateScene.values();
            ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values);
        }
    }

    public CrushBonusDialogCoroutine(CrushBonusDialog crushBonusDialog, Continuation continuation2) {
        super(2, continuation2);
        this.dialog = crushBonusDialog;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Each start gets a new instance with state 0; only the dialog is carried over.
        return new CrushBonusDialogCoroutine(this.dialog, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CrushBonusDialogCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        app.privateroom3.RebateScene scene;
        int i = this.state;
        CrushBonusDialog crushBonusDialog = this.dialog;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(app.text.AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // Resumed after claimRebate: obj holds its result, or a failure that throwOnFailure
            // rethrows.
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            CrushBonusDialog.Params params = (CrushBonusDialog.Params) crushBonusDialog.paramsHolder.getValue(crushBonusDialog, CrushBonusDialog.propertyReferences[0]);
            // Without params nothing is logged, claimed or dismissed.
            if (params == null) {
                return Unit.INSTANCE;
            }
            app.analytics3.EventTracker.logCrushDiscountPopup(app.text.AppHelper.decode("cli(ck"));
            service.settings.SettingsService value = (service.settings.SettingsService) service.settings.SettingsHolder.INSTANCE.getLazyInstance().getValue();
            List<String> interestingTags = params.getInterestingTags();
            Iterator iterator = CrushTypeHolder.ENTRIES.iterator();
            // Linear search where the first scene whose getValue equals the params' scene value
            // wins. For example, a scene value of 2 selects the constant whose getValue is 2. No
            // match leaves scene null, and the coroutine ends without a request.
            while (true) {
                if (!iterator.hasNext()) {
                    scene = null;
                    break;
                }
                scene = (app.privateroom3.RebateScene) iterator.next();
                if (scene.getValue() == params.getSceneValue()) {
                    break;
                }
            }
            if (scene == null) {
                return Unit.INSTANCE;
            }
            // The request carries the params' tags, the matched scene, the flag true and an empty
            // ByteString.
            app.privateroom3.RebateClaimRequest rebateClaimRequest = new app.privateroom3.RebateClaimRequest(interestingTags, scene, true, ByteString.EMPTY);
            // State is set before the call so that, if claimRebate suspends, the next
            // invokeSuspend skips straight to result handling.
            this.state = 1;
            obj = value.claimRebate(rebateClaimRequest, this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        app.result.Result2 result2 = (app.result.Result2) obj;
        if (result2 instanceof app.result.Success) {
            app.privateroom3.CallRebateRsp callRebateRsp = (app.privateroom3.CallRebateRsp) ((app.result.Success) result2).value;
            Boolean bool = Boolean.TRUE;
            app.device5.KeyValueStore keyValueStore = Slx.UserConfigFileTask.store;
            String key = app.text.AppHelper.decode("key(_no)t_s*how+_do,ubl-e_t.ime/_di0alo1g");
            // Written only on success, after which the event is posted and the dialog dismissed in
            // that order.
            keyValueStore.putValue(bool, key);
            app.eventbus.EventBus eventDispatcher = app.eventbus.EventBus.instance;
            app.eventbus.EventBus.post(new app.events3.TitleResource());
            crushBonusDialog.dismiss();
        }
        // Runs for Success as well, so handleNetError sees every result, not only failures.
        app.text.AppHelper.handleNetError(result2);
        return Unit.INSTANCE;
    }
}
