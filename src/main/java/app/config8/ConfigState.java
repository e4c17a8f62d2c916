/*
 * Holds process-wide static config state and publishes changes to the enabled flag. applyEnabled
 * writes the static field, logs it, sets enabledState and then posts an EnabledChangedEvent on the
 * EventBus. Because of that order, a listener reacting to the event already sees the new value in
 * both the field and the flow.
 */
package app.config8;

import app.audio2.Logger;
import app.call2.EnabledChangedEvent;
import app.eventbus.EventBus;
import app.livedata.BooleanLiveData;
import app.logging.LogUtils;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.RankUpdateDateConfig;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ConfigState {
    public static boolean loaded;
    public static boolean enabled;
    public static int retryCount;
    public static RankUpdateDateConfig rankUpdateConfig;

    public static final BooleanLiveData lock = new BooleanLiveData(null);

    /**
     * Seeded from enabled during class initialization, while that field still holds its default
     * false. Later changes reach the flow only through applyEnabled.
     */
    public static final MutableStateFlow<Boolean> enabledState = StateFlowKt.MutableStateFlow(ConfigState.enabled);
    public static final MutableStateFlow<Boolean> loadingState = StateFlowKt.MutableStateFlow(false);

    public static void applyEnabled(boolean enabled) {
        ConfigState.enabled = enabled;
        Logger logger = Logger.INSTANCE;
        String tag = AppHelper.removeMarkers("Con(fig)Con*sta+nts");
        LogUtils.appendAndLog("use(rTa)skS*tat+us ,fie-ld ", new StringBuilder(), enabled, tag);
        enabledState.setValue(enabled);
        EventBus eventBus = EventBus.instance;
        EventBus.post(new EnabledChangedEvent());
    }
}
