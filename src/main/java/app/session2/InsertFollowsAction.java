/*
 * label tracks three steps: 0 takes the target list and copies the follows, 1 resumes inside the
 * per-item user update loop, and 2 resumes after the bulk database write. The iterator, the copy,
 * the target list and the result list are saved to fields before each suspension and restored on
 * resume. Views are notified whenever the loop completes, including when the database write fails.
 */
package app.session2;

import app.audio2.Logger;
import app.storage2.EntityDao;
import app.text.AppHelper;
import app.user.UserRepository;

import app.log.LogFormatter;

import com.alnera.video.vibe.lib_commons.database.DatingDataBase;
import com.alnera.video.vibe.lib_commons.model.FollowDBInfo;
import com.alnera.video.vibe.lib_commons.model.FollowInfo;

import app.collections.CollectionUtils;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Coroutine that updates the user store from each FollowInfo and appends the follows to the list
 * for listType. It then passes their database form to insertOrReplaceAll and notifies that list's
 * views.
 */
public final class InsertFollowsAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Iterator over the copied follows, saved so the loop can continue with the next entry after a
     * suspension.
     */
    public Iterator iterator;
    public List targetList;
    public int label;
    /**
     * The list whose views are notified at the end; it is the same list as targetList but is kept
     * separately because targetList is cleared before the database write.
     */
    public List resultList;
    /**
     * The copied follows: the collection being iterated, and the one appended to targetList after
     * the loop.
     */
    public List pendingFollows;
    public final int listType;
    public final List<FollowInfo> follows;

    public InsertFollowsAction(int listType, List<? extends FollowInfo> follows, Continuation<? super InsertFollowsAction> continuation) {
        super(2, (Continuation) continuation);
        this.listType = listType;
        this.follows = (List<FollowInfo>) follows;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new InsertFollowsAction(this.listType, this.follows, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((InsertFollowsAction) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        List resultList;
        done: {
            Exception error;
            failed: {
                List targetList;
                Iterator iterator;
                List pendingFollows;
                // Resume at the step stored in label
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                        }
                        // On resume from the database write only resultList is needed; a failure
                        // there is logged below.
                        resultList = this.resultList;
                        try {
                            ResultKt.throwOnFailure(obj);
                            break done;
                        } catch (Exception e) {
                            error = e;
                            break failed;
                        }
                    }
                    // Resuming mid-loop restores all four saved values; a failed user update is
                    // rethrown here, outside any catch.
                    targetList = this.targetList;
                    iterator = this.iterator;
                    pendingFollows = this.pendingFollows;
                    resultList = this.resultList;
                    ResultKt.throwOnFailure(obj);
                } else {
                    ResultKt.throwOnFailure(obj);
                    targetList = FollowCache.listForType(this.listType);
                    // Iterating a copy keeps the loop apart from later changes to follows; an
                    // empty follows list means nothing is updated or appended.
                    ArrayList copy = new ArrayList<>((Collection) this.follows);
                    iterator = copy.iterator();
                    pendingFollows = copy;
                    resultList = targetList;
                }
                // Each follow is awaited in turn. If updateFromFollowInfo suspends, the resume
                // enters state 1 and continues with the saved iterator, so no item is updated
                // twice.
                while (iterator.hasNext()) {
                    FollowInfo followInfo = (FollowInfo) iterator.next();
                    UserRepository userRepository = UserRepository.INSTANCE;
                    this.resultList = resultList;
                    this.pendingFollows = pendingFollows;
                    this.iterator = iterator;
                    this.targetList = targetList;
                    this.label = 1;
                    if (userRepository.updateFromFollowInfo(followInfo, this) == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                }
                // The follows are appended only after every user update has finished, and entries
                // already in the target list are not filtered out.
                targetList.addAll((Collection) pendingFollows);
                EntityDao liveInfoDao = DatingDataBase.DatabaseHolder.getInstance().getLiveInfoDao();
                Iterable<FollowInfo> iterable = this.follows;
                ArrayList dbInfos = new ArrayList<>(CollectionUtils.sizeOrDefault(iterable));
                // The database form is built from the original follows, in the same order as the
                // copy.
                for (FollowInfo followInfo2 : iterable) {
                    dbInfos.add(followInfo2.toDBInfo());
                }
                FollowDBInfo[] infos = (FollowDBInfo[]) dbInfos.toArray(new FollowDBInfo[0]);
                try {
                    Object[] copyOf = Arrays.copyOf(infos, infos.length);
                    this.resultList = resultList;
                    // Loop state is dropped before the last suspension, since only resultList is
                    // used after it resumes.
                    this.pendingFollows = null;
                    this.iterator = null;
                    this.targetList = null;
                    this.label = 2;
                    if (liveInfoDao.insertOrReplaceAll(copyOf, this) == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                    break done;
                } catch (Exception e) {
                    error = e;
                }
            }
            // Only an insertOrReplaceAll failure reaches here. It is logged, not rethrown.
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.removeMarkers("Fol(low)Inf*oRe+pos,ito-ry");
            LogFormatter.logError("ins(ert) er*ror+: ", new StringBuilder(), error, logger, tag);
        }
        // Reached on success and after a logged write failure; an exception from the loop or from
        // a state 1 resume is not caught and skips this notification.
        FollowCache viewModel = FollowCache.instance;
        // The fourth argument is true when at least one follow was given; for example, two follows
        // give true and an empty list gives false.
        FollowCache.notifyListeners(viewModel, resultList, FollowCache.viewForType(viewModel, this.listType),
                !((Collection) this.follows).isEmpty(), false);
        return Unit.INSTANCE;
    }
}
