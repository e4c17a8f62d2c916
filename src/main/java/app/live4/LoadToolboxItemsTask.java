/*
 * Coroutine body that asks the remote live API for the room's toolbox switches. When the panel
 * belongs to the room owner, it inserts a host-mode entry into the caller's item list and records
 * the switch on the panel. invokeSuspend is a two-state machine: state 0 issues the call and may
 * suspend, state 1 resumes with the call's result, and both then fall through to the same result
 * handling. The task changes the shared items list and the panel's hostMode field in place rather
 * than returning them.
 */
package app.live4;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.audio2.Logger;
import app.audio2.ResourceUtils;
import app.log.LogFormatter;
import app.live.model.GiftItem;
import app.live.proto.LiveToolboxSwitch;
import app.live.proto.LiveToolboxSwitchType;
import app.live.proto.ToolboxSwitchList;
import app.live.remote.LiveRpcApi;
import app.live.remote.SdkServiceHolder;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.text.AppHelper;
import app.viewmodel.LiveRoomViewModel;
import com.alnera.video.vibe.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CancellationException;

public final class LoadToolboxItemsTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume state: 0 before the network call and 1 after it. Any other value lands in the default
     * branch and throws.
     */
    public int label;
    public final ToolboxPanel host;
    public final ArrayList<GiftItem> items;

    public LoadToolboxItemsTask(ToolboxPanel host, ArrayList<GiftItem> items, Continuation<? super LoadToolboxItemsTask> continuation) {
        super(2, (Continuation) continuation);
        this.host = host;
        this.items = items;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each create builds a fresh instance with the same panel and list, so its label starts
        // again at 0.
        return (Continuation<Unit>) (Continuation) new LoadToolboxItemsTask(host, items, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadToolboxItemsTask) (Object) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object response) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ToolboxPanel host = this.host;
        switch (this.label) {
        case 0:
            // Rethrows at once if the coroutine was started with a failed result, before any
            // request is made.
            ResultKt.throwOnFailure(response);
            LiveRpcApi api = SdkServiceHolder.getSdkService();
            LiveRoomViewModel roomViewModel = host.roomViewModel;
            if (roomViewModel == null) {
                roomViewModel = null;
            }

            // The panel's view model must be set before this task runs, since its room number keys
            // the switch query.
            String roomNo = roomViewModel.getRoomNo();
            // The label advances before the call, so a suspended request resumes in case 1 and is
            // not sent again.
            this.label = 1;
            response = api.getToolboxSwitches(roomNo, this);
            if (response == suspended) {
                return suspended;
            }
            break;
        case 1:
            ResultKt.throwOnFailure(response);
            break;
        default:
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        Result2 result = (Result2) response;
        ArrayList<GiftItem> items = this.items;
        if (result instanceof Success) {
            // Only a Success is walked, and its value is the switch list returned by the API.
            Iterator<LiveToolboxSwitch> iterator = ((ToolboxSwitchList) ((Success) result).value).getSwitch_list().iterator();

            while (iterator.hasNext()) {
                try {
                    LiveToolboxSwitch toolboxSwitch = iterator.next();
                    LiveToolboxSwitchType type = toolboxSwitch.getType();
                    switch (type) {
                    case LIVE_TOOLBOX_SWITCH_TYPE_HOST_MODE:
                        // The host-mode switch is applied only when the panel reports the room
                        // owner; otherwise it is skipped.
                        if (host.isLiveOwner()) {
                            host.hostMode = toolboxSwitch.getEnabled();
                            // Inserts at position 3, or at the end of shorter lists. With 5 items
                            // the new entry becomes the fourth; with 2 items it is appended as the
                            // third.
                            int index = items.size() > 3 ? 3 : items.size();
                            GiftItem item = new GiftItem(ResourceUtils.getString3(R.string.vo7), 2);
                            // The icon reflects the switch's enabled flag, while the entry itself
                            // is added whether the flag is on or off.
                            item.setResId(toolboxSwitch.getEnabled() ? R.mipmap.syg : R.mipmap.sy3);
                            Unit unit = Unit.INSTANCE;
                            items.add(index, item);
                        }
                        break;
                    default:
                        break;
                    }
                } catch (Exception e) {
                    // A failure on a single switch is logged rather than propagated, so the task
                    // still completes with Unit.
                    Logger logger = Logger.INSTANCE;
                    String tag = AppHelper.removeMarkers("xhs(-lo)g");
                    StringBuilder builder = new StringBuilder();
                    LogFormatter.logError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", builder, e, logger, tag);
                    // This break leaves the while loop, so one failing switch stops processing of
                    // every switch after it.
                    break;
                }
            }
        }

        if (result instanceof Failure) {
            boolean cancelled = ((Failure) result).error instanceof CancellationException;
        }

        // Success and Failure both end here with Unit; a Failure result adds nothing to the list.
        return Unit.INSTANCE;
    }
}
