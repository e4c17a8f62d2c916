/*
 * Handles one bridge command by reading a sound url, a repeat count and an optional data map from
 * params, then handing a GameSoundModel to the listener. When offline lookup applies and finds a
 * cached copy, the url is swapped for a local file path. The work is synchronous: handle calls the
 * listener and returns null, with no suspension.
 */
package app.bridge3;

import app.bridge4.GameSoundListener;
import app.loader.LoggerFacade;
import app.text.StringDecoder;
import com.alnera.lib.game.model.status.GameSoundModel;
import com.alnera.lib.offline_resource.model.CacheStatus;
import com.alnera.lib.offline_resource.model.ResourceInfo;
import java.util.Map;
import app.locator.OfflineManager;
import app.locator.ResourceHelper;
import kotlin.coroutines.Continuation;

/**
 * 处理 playAudio 指令：
 * 解析参数，查找已缓存的离线音频文件，创建 GameSoundModel，并通过回调交给上层播放。
 */
public final class AudioPlayCommand implements BridgeHandler {
    /**
     * The command name the bridge dispatches on, computed once at class load through
     * removeMarkers.
     */
    public static final String commandName = StringDecoder.AppHelper.removeMarkers("pla(yAu)dio");

    public final String moduleId;
    public final GameSoundListener callback;
    public final String tag;

    public AudioPlayCommand(final String moduleId,
                            final GameSoundListener callback) {
        this.moduleId = moduleId;
        this.callback = callback;
        this.tag = AudioPlayCommand.class.getSimpleName();
    }

    @Override
    public String name() {
        return commandName;
    }

    @Override
    public Object handle(final Map<?, ?> params, final Continuation<? super Map<?, ?>> $completion) {
        LoggerFacade.INSTANCE.d(tag, "bf987f0415" + params);
        // Only a String value is accepted for the url. A missing key, null params or a value of
        // another type falls to the removeMarkers fallback.
        final Object urlValue = params != null ? params.get(StringDecoder.AppHelper.removeMarkers("sou(ndU)rl")) : null;
        String url = urlValue instanceof String ? (String) urlValue : null;
        if (url == null) {
            url = StringDecoder.AppHelper.removeMarkers("");
        }
        final Object timesValue = params != null ? params.get(StringDecoder.AppHelper.removeMarkers("tim(es")) : null;
        // times must arrive boxed as a Long; an Integer or Double is ignored and the count becomes
        // 1. A Long is narrowed with a plain cast, so 4294967297L becomes 1.
        final Long timesLong = timesValue instanceof Long ? (Long) timesValue : null;
        final int times = timesLong != null ? (int) timesLong.longValue() : 1;
        final Object dataValue = params != null ? params.get(StringDecoder.AppHelper.removeMarkers("dat(a")) : null;
        final Map innerData = dataValue instanceof Map ? (Map) dataValue : null;
        String localUrl = null;
        // The cached path is used only when the url is non-empty, debugEnabled is set and the
        // resolved resource reports CACHED. A null resource fails the comparison, so getFilePath
        // is never reached on null.
        if (url.length() > 0) {
            if (OfflineManager.debugEnabled) {
                final ResourceInfo resource = ResourceHelper.resolveNetworkResource(moduleId, url);
                if ((resource != null ? resource.getCacheStatus() : null) == CacheStatus.CACHED) {
                    localUrl = resource.getFilePath();
                }
            }
        }
        // Without a cached file, the first argument is the removeMarkers fallback and the second
        // is null.
        final GameSoundModel model = new GameSoundModel(localUrl != null ? localUrl : StringDecoder.AppHelper.removeMarkers(""), localUrl, times, innerData);
        callback.onSound(model);
        return null;
    }
}
