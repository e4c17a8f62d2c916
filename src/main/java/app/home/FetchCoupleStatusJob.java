/*
 * Coroutine body that requests couple relations for one id through the call API and publishes the
 * first relation, or null, into the view model's liveStatusState. It follows a two-state pattern.
 * State 0 builds a PageQuery, sets state 1 and calls startSession; state 1 receives that call's
 * outcome. Both paths share the result handling. create copies the captured id and view model into
 * a new instance, and invoke starts that instance from state 0.
 */
package app.home;

import app.call.repo.CallApi;
import app.call.repo.CallPanelHolder;
import app.collections.ListUtils;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.model2.RelationResult;
import app.model2.RelationType;
import app.result.PageQuery;
import app.result.Result2;
import app.result.Success;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.text.AppHelper;

public final class FetchCoupleStatusJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long coupleId;
    public final UserInfoViewModel profileModel;
    public int state;

    public FetchCoupleStatusJob(long j, UserInfoViewModel userInfoViewModel, Continuation<? super FetchCoupleStatusJob> continuation) {
        super(2, (Continuation) continuation);
        this.coupleId = j;
        this.profileModel = userInfoViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FetchCoupleStatusJob(this.coupleId, this.profileModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object object) {
        return ((FetchCoupleStatusJob) (Object) create((CoroutineScope) p1, (Continuation) object)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.state;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // On resume, a failed outcome is rethrown here instead of being handled below.
            ResultKt.throwOnFailure(object);
        } else {
            ResultKt.throwOnFailure(object);
            CallApi callApi = CallPanelHolder.getCallPanel();
            long coupleId = this.coupleId;
            RelationType relationType = RelationType.COUPLE;
            // The query is built from the same constant arguments on every run, and no paging
            // state is kept between runs.
            PageQuery pagingRequest = new PageQuery("", false, 0L, 0L, 1L);
            // Set before the call so a suspended call resumes into the state-1 branch.
            this.state = 1;
            object = callApi.startSession(coupleId, relationType, pagingRequest, this);
            if (object == coroutineSuspended) {
                return coroutineSuspended;
            }
        }
        Result2 result2 = (Result2) object;
        if (result2 instanceof Success) {
            RelationResult relationResult = (RelationResult) ((Success) result2).value;
            // The relations are copied to a list and only its first element is kept, so an empty
            // list stores null; a non-Success result leaves liveStatusState untouched.
            this.profileModel.liveStatusState.setValue(kotlin.collections.CollectionsKt.firstOrNull(ListUtils.copyToList(relationResult.relations)));
        }
        // Runs for every result; unlike the close-friends request, the third argument here is
        // null.
        AppHelper.logFailure(result2, AppHelper.decode("Use(rIn)foV*M"), null);
        return Unit.INSTANCE;
    }
}
