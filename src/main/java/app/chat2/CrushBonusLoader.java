/*
 * Coroutine body that reads the rebate query from the settings service and sets up the crush bonus
 * list on the controller. A Failure hides the list. A Success shows the list only when a rebate
 * exists and its info is present, and attaches the click listener whenever info is present. On
 * Success it also starts the controller's countdown from the info's expiry seconds, using 0 when
 * info is absent. The label field records the resume point across the single suspension at the
 * settings read.
 */
package app.chat2;

import com.alnera.video.vibe.internal.widget.imagewall.CrushBonusListView;

import app.analytics3.Analytics;
import app.privateroom3.RebateInfo;
import app.privateroom3.RebateQuery;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.text.StringDecoder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import service.settings.SettingsHolder;
import service.settings.SettingsService;

public final class CrushBonusLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CrushBonusController this$0;
    /**
     * Resume point. It is 0 before the settings read and 1 after resuming from it; any other value
     * throws.
     */
    public int label;

    public CrushBonusLoader(CrushBonusController crushBonusController, Continuation<? super CrushBonusLoader> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = crushBonusController;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CrushBonusLoader(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance through create and runs it from the start, with Unit
        // as its input.
        return ((CrushBonusLoader) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons result = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        CrushBonusController crushBonusController = this.this$0;
        boolean z = true;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            // The settings service comes from a lazy holder. The label is set to 1 before the
            // read, so a suspended read resumes in the else branch below.
            SettingsService settingsStore = (SettingsService) SettingsHolder.INSTANCE.getLazyInstance().getValue();
            this.label = 1;
            obj = settingsStore.read(this);
            // If the read suspends, the suspension marker is returned. The Result2 then arrives
            // later as obj when the coroutine resumes.
            if (obj == result) {
                return result;
            }
        } else if (i != 1) {
            throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        } else {
            ResultKt.throwOnFailure(obj);
        }
        Result2 result2 = (Result2) obj;
        if (result2 instanceof Failure) {
            // A failure only asks for the list with visibility false. No listener or countdown is
            // set up.
            CrushBonusController.findOrInflateList(crushBonusController, false);
        } else if (result2 instanceof Success) {
            RebateQuery rebateQuery = (RebateQuery) ((Success) result2).value;
            // The flag z stays true only when the query reports a rebate and carries info. For
            // example, exist_rebate true with null info gives false.
            if (!rebateQuery.getExist_rebate() || rebateQuery.getRebate_info() == null) {
                z = false;
            }
            if (z) {
                Analytics.logCrushDiscountBanner(StringDecoder.removeMarkers("sho(w"));
            }
            CrushBonusListView findOrInflateList = CrushBonusController.findOrInflateList(crushBonusController, z);
            // The listener depends only on info being non-null and a list view coming back, not on
            // exist_rebate.
            if (rebateQuery.getRebate_info() != null && findOrInflateList != null) {
                findOrInflateList.setOnClickListener(new CrushBonusClickListener(findOrInflateList, crushBonusController, rebateQuery));
            }
            RebateInfo rebateInfo = rebateQuery.getRebate_info();
            // The countdown also starts when there is no info, with 0 seconds.
            crushBonusController.startCountdown(rebateInfo != null ? rebateInfo.getExpire_seconds() : 0);
        }
        return Unit.INSTANCE;
    }
}
