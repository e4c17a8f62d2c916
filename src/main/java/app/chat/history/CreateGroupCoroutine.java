/*
 * A coroutine body for the record list screen that joins the adapter's selected ids and opens a
 * full-screen room of the CreateChatGroup type with them. When that finishes, it closes the host
 * activity. It is written as a label-driven state machine. invokeSuspend runs first with label 0,
 * may suspend inside RoomLauncher.openRoom, and is then resumed with label 1 to reach the finish
 * step.
 */
package app.chat.history;

import android.app.Activity;
import android.content.Context;

import app.call3.FollowType;
import app.chat.ChatGroupType;
import app.collections.CollectionUtils;
import app.room3.DisplayMode;
import app.room3.RoomLauncher;
import app.text.AppHelper;
import app.ui.adapter.SelectableAdapter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CreateGroupCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Resume point: 0 before the openRoom call and 1 after it; any other value throws
     * IllegalStateException.
     */
    public int label;
    public final RecordListFragment fragment;

    public CreateGroupCoroutine(RecordListFragment recordListFragment, Continuation<? super CreateGroupCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = recordListFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // create builds a fresh instance for each launch, so every run starts at label 0.
        return (Continuation) new CreateGroupCoroutine(this.fragment, (Continuation<? super CreateGroupCoroutine>) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((CreateGroupCoroutine) (Continuation) create(coroutineScope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                Context requireContext = this.fragment.requireContext();
                SelectableAdapter recordAdapter = this.fragment.recordAdapter;
                // All selected ids are joined into one string, which is passed as openRoom's
                // second argument.
                String join = (String) CollectionUtils.join(recordAdapter.selectedIds);
                FollowType followType = FollowType.CreateGroupChat;
                ChatGroupType chatGroupType = ChatGroupType.CreateChatGroup;
                // The label is set before the call, so that if openRoom suspends, the resumed call
                // enters case 1 instead of opening the room again.
                this.label = 1;
                if (RoomLauncher.openRoom(requireContext, join, chatGroupType, followType, DisplayMode.FullScreen, null, this) == coroutine_suspended) {
                    return coroutine_suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // This is reached both when openRoom completes without suspending and after a resume. The
        // activity is finished only if the fragment still has one.
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
