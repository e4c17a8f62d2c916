/*
 * Coroutine body that calls acceptInvite for a group. On success it opens the group chat on the
 * main dispatcher and then records a group event. On a failure that is not a cancellation, it
 * shows the error on the main dispatcher. Before each suspension it stores the locals it needs in
 * the saved fields and sets label, so invokeSuspend can resume at the right step. create copies
 * the constructor arguments into a fresh instance, and invoke runs that instance from the start.
 */
package app.chat.holder;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import app.analytics2.EventRecord;
import app.log3.FlagDefaults;
import app.group.model.GroupToken;
import app.group.model.InviteGroupId;
import app.remote.adapter.RequestHandler;
import app.remote.adapter.SessionHolder;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.text.AppHelper;
import app.user.UserManager;

import java.util.concurrent.CancellationException;

public final class AnchorChangeAvatarNotifyType extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The saved fields hold locals across the main-thread switch; savedValue holds the owner uid
     * in state 2 and the Failure in state 3.
     */
    public long savedGroupId;
    public String savedFromUid;
    public Result2 savedResult;
    public Object savedValue;
    /**
     * Resume point read by invokeSuspend; 0 on a fresh instance.
     */
    public int label;
    public final long groupId;
    public final String ownerUid;
    public final String fromUid;
    /**
     * Passed on to ShowChatListTask and ShowErrorTask, which dismiss its dialog.
     */
    public final TeamCardViewHolder dialogState;

    public AnchorChangeAvatarNotifyType(long j, String str, String str2, TeamCardViewHolder alarmNotifyResponse, Continuation<? super AnchorChangeAvatarNotifyType> continuation) {
        super(2, (Continuation) continuation);
        this.groupId = j;
        this.ownerUid = str;
        this.fromUid = str2;
        this.dialogState = alarmNotifyResponse;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        // New instance with the same arguments and label 0, so each invoke starts at the request.
        return (Continuation<Unit>) (Continuation) new AnchorChangeAvatarNotifyType(this.groupId, this.ownerUid, this.fromUid, this.dialogState, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((AnchorChangeAvatarNotifyType) (Continuation) create((CoroutineScope) coroutineScope, (Continuation) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    // State machine: 0 = request the group, 1 = request returned,
    // 2 = chat list opened on main thread, 3 = error shown on main thread.
    @Override
    public final Object invokeSuspend(Object obj) {
        // Returned whenever a callee suspends; the caller resumes this object later with the
        // callee's result in obj.
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        TeamCardViewHolder dialogState = this.dialogState;
        long groupId = this.groupId;
        Result2 result2;
        reportEvent:
        {
            String fromValue;
            String ownerValue;
            afterChatList:
            {
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            if (state != 3) {
                                // Any other label is an invalid resume; the message goes through
                                // AppHelper.removeMarkers.
                                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                            }
                            Result2 savedFailure = (Result2) this.savedValue;
                            // Rethrows if the error-display step failed; otherwise nothing is left
                            // to do.
                            ResultKt.throwOnFailure(obj);
                            return Unit.INSTANCE;
                        }
                        // Resuming after the chat list opened: the locals saved before the switch
                        // are restored, then control jumps to event reporting.
                        groupId = this.savedGroupId;
                        result2 = this.savedResult;
                        fromValue = this.savedFromUid;
                        ownerValue = (String) this.savedValue;
                        ResultKt.throwOnFailure(obj);
                        break afterChatList;
                    }
                    // Resuming after acceptInvite: obj now holds its Result2, checked below.
                    ResultKt.throwOnFailure(obj);
                } else {
                    ResultKt.throwOnFailure(obj);
                    RequestHandler session = SessionHolder.getSession();
                    InviteGroupId inviteGroupId = new InviteGroupId(groupId);
                    // Set before the call, so a suspended request resumes in state 1.
                    this.label = 1;
                    obj = session.acceptInvite(inviteGroupId, this);
                    if (obj == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                }
                result2 = (Result2) obj;
                if (!(result2 instanceof Success)) {
                    // A non-success skips the event record and goes straight to the failure check;
                    // a result that is neither Success nor Failure ends with Unit.
                    break reportEvent;
                }
                GroupToken groupMarkerF = (GroupToken) ((Success) result2).value;
                CoroutineDispatcher dispatcherType = Dispatchers.getDefault();
                // MainDispatcherLoader.dispatcher is the main dispatcher, so the chat list opens
                // on the UI thread.
                CoroutineContext mainContext = MainDispatcherLoader.dispatcher;
                ShowChatListTask showChatListTask = new ShowChatListTask(dialogState, groupId, null);
                ownerValue = this.ownerUid;
                // Saved before withContext because locals are lost if the call suspends.
                this.savedValue = ownerValue;
                fromValue = this.savedFromUid = this.fromUid;
                this.savedResult = result2;
                this.savedGroupId = groupId;
                this.label = 2;
                // If the switch suspends, COROUTINE_SUSPENDED is returned and resumption re-enters
                // at label 2.
                if (BuildersKt.withContext(mainContext, showChatListTask, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
            // Reached only after a successful accept and an opened chat list; builds the group
            // event from group id, owner, current user and sender.
            String eventAction = AppHelper.removeMarkers("ent(er_)gro*up");
            String groupIdText = String.valueOf(groupId);
            // A null uid gets the removeMarkers fallback instead of null, and the same holds for
            // the sender below.
            String ownerText = ownerValue == null ? AppHelper.removeMarkers("") : ownerValue;
            String memberUid = UserManager.uid();
            String fromText = fromValue == null ? AppHelper.removeMarkers("") : fromValue;
            EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("gro(up_)ent*er"));
            androidx.appcompat.app.EW.qD("eve(nt_)act*ion", eventRecord, eventAction, "gro(up_)id", groupIdText);
            androidx.appcompat.app.EW.qD("own(er_)uid", eventRecord, ownerText, "mem(ber)_ui*d", memberUid);
            eventRecord.putParam(AppHelper.removeMarkers("fro(m"), fromText);
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3);
        }
        // Reached directly from a non-success result; after a Success this check fails and Unit is
        // returned.
        if (result2 instanceof Failure) {
            Throwable error = ((Failure) result2).error;
            // Cancellation failures are dropped, so a cancelled request shows no toast.
            if (!(error instanceof CancellationException)) {
                CoroutineDispatcher dispatcherType2 = Dispatchers.getDefault();
                CoroutineContext mainContext2 = MainDispatcherLoader.dispatcher;
                ShowErrorTask showErrorTask = new ShowErrorTask(dialogState, error, null);
                // The Failure is saved and the other saved fields are cleared before the switch;
                // label 3 resumes at the early return.
                this.savedValue = result2;
                this.savedFromUid = null;
                this.savedResult = null;
                this.label = 3;
                if (BuildersKt.withContext(mainContext2, showErrorTask, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
