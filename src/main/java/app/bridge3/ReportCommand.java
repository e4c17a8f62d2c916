/*
 * Forwards a report request to a builder looked up by the action name. The param map is copied
 * into it, one fixed extra entry is added, and the builder sends it with priority 0. A blank
 * action yields a two-entry error map with status 20001; a successful send returns null.
 */
package app.bridge3;

import app.di3.ServiceLocator;
import app.lazy.ClickUtil;
import app.loader.LoggerFacade;
import app.statistics.ReportBuilder;
import app.text.StringDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import app.api4.ParamsBuilder;
import app.util.StringUtils2;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

/**
 * 处理 report 指令：
 * 将 action + params 交给统计组件发送埋点；action 为空时返回错误状态。
 */
public final class ReportCommand implements BridgeHandler {
    public final String tag;

    public ReportCommand() {
        this.tag = ReportCommand.class.getSimpleName();
    }

    @Override
    public String name() {
        return StringDecoder.AppHelper.removeMarkers("rep(ort");
    }

    @Override
    public Object handle(final Map<?, ?> params, final Continuation<? super Map<?, ?>> $completion) {
        LoggerFacade.INSTANCE.d(tag, "bf987f0415" + params);
        // A missing action or null params falls to the removeMarkers fallback, which the blank
        // check below then judges.
        String action = params != null ? (String) params.get(StringDecoder.AppHelper.removeMarkers("act(ion")) : null;
        if (action == null) {
            action = StringDecoder.AppHelper.removeMarkers("");
        }
        final Object innerParams = params != null ? params.get(StringDecoder.AppHelper.removeMarkers("par(am")) : null;

        if (!StringUtils2.isBlank(action)) {
            // The looked-up object is cast to ReportBuilder, so the action must resolve to a
            // builder of that type.
            final ParamsBuilder event = ServiceLocator.lookup(action);
            // innerParams may be null or of any type; turning it into a string map is left to
            // toStringMap.
            final LinkedHashMap paramsData = ClickUtil.MediaUtils.toStringMap(innerParams);
            final ReportBuilder builder = (ReportBuilder) event;
            builder.putAll(paramsData);
            builder.put(StringDecoder.AppHelper.removeMarkers("cve(r"), StringDecoder.AppHelper.removeMarkers("1.4(.11"));
            builder.setPriority(0);
            // send comes last, after all entries and the priority have been set.
            builder.send();
            return null;
        }

        // Unlike the other commands here, this map has only two entries and no timestamp or data
        // entry.
        return MapsKt.mapOf(
                new Pair[]{
                        new Pair<>(StringDecoder.AppHelper.removeMarkers("sta(tus"), 20001),
                        new Pair<>(StringDecoder.AppHelper.removeMarkers("msg"), StringDecoder.AppHelper.removeMarkers(""))
                });
    }
}
