/*
 * Coroutine body that records a batch of blocked users. It adds the given BlockInfo entries to
 * BlockManager's shared blocked list under that list's lock. It then converts each entry to a
 * BlockDBInfo and writes them all through the DAO's insertOrReplaceAll, which may suspend. An
 * exception from the write, whether thrown at the call or delivered on resume, is logged and not
 * rethrown. Once the write ends either way, BlockManager's observers are notified. The in-memory
 * list is updated before the write, so the new entries stay in memory even if the write fails.
 */
package app.session2;

import com.alnera.video.vibe.lib_commons.database.DatingDataBase;
import com.alnera.video.vibe.lib_commons.model.BlockDBInfo;
import com.alnera.video.vibe.lib_commons.model.BlockInfo;

import app.storage2.EntityDao;

import kotlin.collections.CollectionsKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import logging.LogFormatter;

import app.text.AppHelper;

import logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;

public final class BlockSyncJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Entries to add; the array is read again after the write to decide the notEmpty flag.
     */
    public final BlockInfo[] $infos;
    /**
     * Passed unchanged to the observer notification as its second argument.
     */
    public final boolean $showProgress;
    /**
     * 0 before the first run, 1 while the database write is pending.
     */
    public int label;

    public BlockSyncJob(BlockInfo[] infos, boolean showProgress, Continuation<? super BlockSyncJob> continuation) {
        super(2, (Continuation) continuation);
        this.$infos = infos;
        this.$showProgress = showProgress;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Builds a fresh instance with the same array and flag, so each launch runs its own state
        // from label 0.
        return (Continuation<Unit>) (Continuation) new BlockSyncJob(this.$infos, this.$showProgress, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BlockSyncJob) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        BlockInfo[] blockInfoArr = this.$infos;
        done: {
            Exception e;
            // Label 0 is the first run and label 1 is the resume after insertOrReplaceAll
            // suspended. Any other label is an illegal resume.
            if (i != 0) {
                if (i != 1) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                try {
                    ResultKt.throwOnFailure(obj);
                    break done;
                } catch (Exception e1) {
                    e = e1;
                }
            } else {
                ResultKt.throwOnFailure(obj);
                EntityDao dao = DatingDataBase.DatabaseHolder.getInstance().getIncomeDao();
                // Locks on the shared list object itself, so code that also synchronizes on it
                // never sees a half-finished addAll.
                synchronized (BlockManager.INSTANCE.getBlockedList()) {
                    CollectionsKt.addAll(BlockManager.INSTANCE.getBlockedList(), blockInfoArr);
                }
                // Sized to the input, one BlockDBInfo per BlockInfo in the same order; e.g. 3
                // infos give 3 rows.
                ArrayList arrayList = new ArrayList(blockInfoArr.length);
                for (BlockInfo blockInfo : blockInfoArr) {
                    arrayList.add(blockInfo.toDBInfo());
                }
                Object[] array = arrayList.toArray(new BlockDBInfo[0]);
                try {
                    // The DAO receives a copy of the converted array, of the same length.
                    Object[] copyOf = Arrays.copyOf((BlockDBInfo[]) array, ((BlockDBInfo[]) array).length);
                    // The label is set before the call so that, if the call suspends, the resume
                    // takes the label-1 branch, which only checks the result for a failure.
                    this.label = 1;
                    if (dao.insertOrReplaceAll(copyOf, this) == suspended) {
                        return suspended;
                    }
                    break done;
                } catch (Exception e1) {
                    e = e1;
                }
            }
            // Reached only when the write threw; the exception is logged with a tag and message
            // and the job continues to the notification.
            Logger logger = Logger.INSTANCE;
            String markers = AppHelper.removeMarkers("Blo(ckR)epo*sit+ory");
            LogFormatter.logError("ins(ert)Int*ern+al ,err-or:. ", new StringBuilder(), e, logger, markers);
        }
        BlockManager listMode = BlockManager.INSTANCE;
        // An empty input gives false; e.g. 2 infos give true.
        boolean notEmpty = !(blockInfoArr.length == 0);
        listMode.getClass();
        // Runs after both success and a logged failure, with the two fixed flags false and true.
        BlockManager.INSTANCE.notifyBlockObservers(notEmpty, this.$showProgress, false, true, AppHelper.removeMarkers(""));
        return Unit.INSTANCE;
    }
}
