/*
 * Applies a translation-switch state that has already been fetched. It stores the state's
 * dismissed flag in the user config, refreshes the panel item with the given title using default
 * setup values, and redraws the list. There is no suspension point, so invokeSuspend runs straight
 * through in a single call.
 */
package app.live4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import androidx.recyclerview.widget.RecyclerView;
import app.audio2.ResourceUtils;
import Slx.UserConfigFileTask;
import app.switches.SwitchState;
import app.text.AppHelper;
import com.alnera.video.vibe.R;

public final class TranslateRefreshTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SwitchState switchState;
    public final ToolboxPanel panel;

    public TranslateRefreshTask(SwitchState switchState, ToolboxPanel panel, Continuation<? super TranslateRefreshTask> continuation) {
        super(2, (Continuation) continuation);
        this.switchState = switchState;
        this.panel = panel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new TranslateRefreshTask(switchState, panel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((TranslateRefreshTask) (Object) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The stored value is the dismissed flag under a fixed config key, so later reads of that
        // key see the new switch state.
        UserConfigFileTask.instance.putValue(this.switchState.dismissed, AppHelper.removeMarkers("tra(nsl)ati*on_+cal,l_s-wit.ch"));
        this.panel.updateItemByTitle(ResourceUtils.getString3(R.string.v10), SetupItemDefaults.INSTANCE);
        // The adapter may not exist yet; in that case the item data is updated but
        // notifyDataSetChanged is not called.
        RecyclerView.Adapter adapter = this.panel.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        return Unit.INSTANCE;
    }
}
