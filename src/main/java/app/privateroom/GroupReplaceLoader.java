/*
 * Requests question groups for a group id, sending the currently selected group ids, and rewrites
 * the GameViewModel's group state from the answer. The selection is copied to a list before the
 * call. On a non-null success, recommendedGroups is replaced and the selection cleared. If the
 * list is not empty, the selection is refilled from the first group's first values and that
 * group's pairs are posted to groupsSignal. Failures are only logged, and cancellations are not
 * logged at all.
 */
package app.privateroom;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import app.audio2.Logger;
import app.model.PairList;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.di.service.PrivateRoomApi;
import app.di.service.ServiceHolder;
import app.text.AppHelper;
import app.offline.resource.LogUtil;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class GroupReplaceLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 means the fetch has not started, 1 means it is resuming with the fetch result.
     */
    public int label;
    public final String $groupId;
    public final GameViewModel $viewModel;
    public final boolean $replace;

    public GroupReplaceLoader(String str, GameViewModel gameViewModel, boolean z, Continuation<? super GroupReplaceLoader> $completion) {
        super(2, (Continuation) $completion);
        this.$groupId = str;
        this.$viewModel = gameViewModel;
        this.$replace = z;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        return (Continuation<Unit>) (Continuation) new GroupReplaceLoader(this.$groupId, this.$viewModel, this.$replace, (Continuation) $completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((GroupReplaceLoader) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object result;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        GameViewModel gameViewModel = this.$viewModel;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure($result);
                PrivateRoomApi service = ServiceHolder.getService();
                // Copying the set to a list fixes the ids that are sent, even though the same set
                // is cleared and refilled when the answer arrives.
                List groupIds = CollectionsKt.toList(gameViewModel.selectedGroupIds);
                this.label = 1;
                result = service.fetchQuestionGroups(this.$groupId, groupIds, this);
                if (result != coroutine_suspended) {
                    break;
                } else {
                    return coroutine_suspended;
                }
            case 1:
                ResultKt.throwOnFailure($result);
                result = $result;
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        Result2 result3 = (Result2) result;
        if (result3 instanceof Success) {
            List list = (List) ((Success) result3).value;
            Logger.INSTANCE.d(AppHelper.removeMarkers("Roc(kSc)iss*ors+Gam,eVi-ewM.ode/l"), AppHelper.removeMarkers("lis(tWi)nne*rQu+est,ion-Gro.up /onS0ucc1ess2 re3pla4ce=") + this.$replace + " " + list);
            // A null list leaves recommendedGroups and the selection untouched. An empty list
            // still replaces recommendedGroups and empties the selection, but posts nothing to
            // groupsSignal.
            if (list != null) {
                gameViewModel.recommendedGroups = list;
                Set selectedGroupIds = gameViewModel.selectedGroupIds;
                selectedGroupIds.clear();
                // Only the first group is used: for example, with three groups, groupsSignal gets
                // group 0's pairs and the selection becomes group 0's first values.
                if (!((Collection) list).isEmpty()) {
                    gameViewModel.groupsSignal.post(((PairList) list.get(0)).getPairs());
                    selectedGroupIds.addAll(((PairList) list.get(0)).getFirstValues());
                }
            }
        }
        if (result3 instanceof Failure) {
            Throwable it = ((Failure) result3).error;
            // CancellationException is skipped so that a cancelled scope is not logged as an
            // error; nothing is posted in either case.
            if (!(it instanceof CancellationException)) {
                LogUtil.logError("lis(tWi)nne*rQu+est,ion-Gro.up /onF0ail1ure2: ", new StringBuilder(), it, Logger.INSTANCE, AppHelper.removeMarkers("Roc(kSc)iss*ors+Gam,eVi-ewM.ode/l"));
            }
        }
        return Unit.INSTANCE;
    }
}
