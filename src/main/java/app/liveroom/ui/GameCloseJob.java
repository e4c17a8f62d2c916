/*
 * Coroutine that waits one second, logs a close action for the game gift share panel, then
 * dismisses the share dialog and reports a close event through GameGiftShareHolder. It tracks
 * progress in step: on the first run it sets step to 1 and suspends in delay, and when resumed
 * with step 1 it goes straight to the work after the delay. All values come from the host's
 * roomViewModel and are read after the delay, so they reflect the room state at that moment.
 */
package app.liveroom.ui;

import android.app.Dialog;

import com.alnera.video.vibe.lib_commons.model.live.GameInfo;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;
import app.text.AppHelper;
import app.viewmodel.LiveRoomViewModel;
import app.analytics3.EventTracker;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

public final class GameCloseJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GameGiftShareHolder host;
    /**
     * 0 before the delay and 1 after it; any other value makes invokeSuspend throw.
     */
    public int step;

    public GameCloseJob(GameGiftShareHolder gameDialogHost, Continuation<? super GameCloseJob> continuation) {
        super(2, (Continuation) continuation);
        this.host = gameDialogHost;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        GameCloseJob gameCloseJob = new GameCloseJob(this.host, (Continuation) continuation);
        return (Continuation<Unit>) (Continuation) gameCloseJob;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((GameCloseJob) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.step;
        if (i != 0) {
            if (i != 1) {
                // Reached only if the job is resumed in a state it never sets.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            this.step = 1;
            // If delay suspends, this call returns the marker, and the coroutine machinery later
            // calls invokeSuspend again with step 1.
            if (DelayKt.delay(1000L, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // The game id source depends on the room mode: 1 reads the room info, 2 the default id.
        Integer num = (this.host.roomViewModel == null ? null : this.host.roomViewModel).getRoomMode().getValue();
        if (num != null && num.intValue() == 1) {
            LiveRoomViewModel roomViewModel = this.host.roomViewModel;
            LiveRoomInfo info = (roomViewModel == null ? null : roomViewModel).getRoomInfo().getValue();
            GameInfo gameInfo;
            str = (info == null || (gameInfo = info.getGameInfo()) == null) ? null : gameInfo.getGameId();
        } else if (num == null || num.intValue() != 2) {
            // A null mode, or any mode other than 1 or 2, falls through to the marker-stripped
            // empty value.
            str = AppHelper.removeMarkers("");
        } else {
            LiveRoomViewModel roomViewModel2 = this.host.roomViewModel;
            str = (roomViewModel2 == null ? null : roomViewModel2).getDefaultGameId().getValue();
        }
        String str2 = AppHelper.removeMarkers("cli(ck");
        String str3 = AppHelper.removeMarkers("clo(se");
        // A null id from the room info or the default id is replaced the same way, so gameId is
        // never null.
        if (str == null) {
            str = AppHelper.removeMarkers("");
        }
        String gameId = str;
        LiveRoomViewModel roomViewModel3 = this.host.roomViewModel;
        String roomNo = (roomViewModel3 == null ? null : roomViewModel3).getRoomNo();
        LiveRoomViewModel roomViewModel4 = this.host.roomViewModel;
        String valueOf = String.valueOf((roomViewModel4 == null ? null : roomViewModel4).getRoomMode().getValue());
        LiveRoomViewModel roomViewModel5 = this.host.roomViewModel;
        if (roomViewModel5 == null) {
            roomViewModel5 = null;
        }
        // Logs the labels together with gameId, roomNo and the mode value as a string; for
        // example, mode 2 becomes "2" and a null mode becomes "null".
        EventTracker.logSendAllGift(str2, str3, null, null, null, gameId, roomNo, valueOf, String.valueOf(roomViewModel5.getRoomMode()), 284);
        // Dismissal comes after logging. A null share dialog is skipped, but the close event is
        // still reported.
        Dialog dialog = this.host.getShareDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        GameGiftShareHolder.Companion.reportEvent(this.host, AppHelper.removeMarkers("clo(se"), 0, 0);
        return Unit.INSTANCE;
    }
}
