/*
 * Accumulates one statistics record as string key-value pairs. The constructor seeds the action,
 * current time, network type, a random log id and the version name and code, and adds the flutter
 * state when a provider is given. put and putAll add or overwrite fields, and send passes the live
 * map with the percent field to StatisticsManager.saveData. setPriority must come before send for
 * its value to apply.
 */
package app.statistics;

import android.content.Context;

import app.api4.ParamsBuilder;
import app.context.AppRuntime;
import app.device5.NetworkUtil2;
import app.di3.FlutterStateProvider;
import kotlin.text.StringsKt;
import app.strings.StringUtils2;
import app.log.StatsLog;
import app.text.AppHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 参数构建者
 */
public final class ReportBuilder implements ParamsBuilder {
    // 数据源
    public final HashMap<String, String> params;

    /**
     * Set only by setPriority; otherwise it stays 0, and that is what saveData receives.
     */
    public int percent;

    public ReportBuilder(String action, final FlutterStateProvider flutterState) {
        params = new HashMap<>();
        params.put(AppHelper.removeMarkers("act(ion"), action);
        params.put(AppHelper.removeMarkers("log(tim)e"), String.valueOf(System.currentTimeMillis()));
        String netKey = AppHelper.removeMarkers("net");
        String networkType;
        // The network type is read while holding the runtime instance's monitor.
        synchronized (AppRuntime.Companion.getInstance()) {
            networkType = NetworkUtil2.getNetworkType(AppRuntime.Companion.getContext());
        }
        params.put(netKey, networkType);
        // Each builder gets a new random UUID, so every record has its own id.
        params.put(AppHelper.removeMarkers("log(_id"), UUID.randomUUID().toString());
        // 版本信息未加载时先加载
        String verKey = AppHelper.removeMarkers("ver");
        Context context = AppRuntime.Companion.getContext();
        if (StringUtils2.isEmpty(StatsLog.versionName)) {
            StatsLog.INSTANCE.loadVersion(context);
        }
        params.put(verKey, StatsLog.versionName);
        String vercKey = AppHelper.removeMarkers("ver(c");
        Context context1 = AppRuntime.Companion.getContext();
        // Both version fields load when versionName is empty, so versionCode is read after that
        // same check.
        if (StringUtils2.isEmpty(StatsLog.versionName)) {
            StatsLog.INSTANCE.loadVersion(context1);
        }
        params.put(vercKey, StatsLog.versionCode);
        // 附加 flutter 状态
        if (flutterState != null) {
            params.put(AppHelper.removeMarkers("fl_(sta)t_a*nm"), flutterState.getState());
        }
    }

    @Override
    public final void sendWithPercent(int percent) {
        // The argument is stored in params. The percent passed to saveData is the field set by
        // setPriority, not this argument.
        params.put(AppHelper.removeMarkers("per(cen)t_r*epo+rt"), String.valueOf(percent));
        send();
    }

    @Override
    public final void send() {
        StatisticsManager.Companion.getInstance().saveData(params, percent);
    }

    @Override
    public final ParamsBuilder put(String key, String value) {
        // The value is cleaned through StringsKt.replace before storing. A later put overwrites
        // any earlier key, including the base fields.
        value = StringsKt.replace(value, AppHelper.removeMarkers("/\n"), AppHelper.removeMarkers(""), false);
        params.put(key, value);
        return this;
    }

    @Override
    public final ParamsBuilder setPriority(int p) {
        this.percent = p;
        return this;
    }

    @Override
    public final ParamsBuilder putAll(Map<String, String> map) {
        // A null map is ignored; values from putAll are stored as given, without the cleaning that
        // put applies.
        if (map == null) {
            return this;
        }
        params.putAll(map);
        return this;
    }
}
