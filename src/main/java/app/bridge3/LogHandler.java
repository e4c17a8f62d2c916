/*
 * Routes log messages sent over the bridge into LoggerFacade. handle reads a level, an optional
 * sub-tag and the message text from the map. It builds a prefixed tag and calls the logger method
 * that matches the level. It always returns null, so callers receive no reply data.
 */
package app.bridge3;

import app.game.GameSupport;
import app.loader.LoggerFacade;
import app.text.AppHelper;

import java.util.Map;
import kotlin.coroutines.Continuation;

/**
 * 记录日志处理器
 */
public final class LogHandler implements BridgeHandler {

    /**
     * Used only for this handler's own trace of the incoming map; forwarded messages use the tag
     * built below.
     */
    public final String tag = LogHandler.class.getSimpleName();


    @Override
    public Object handle(Map<?, ?> map, Continuation<? super Map<?, ?>> continuation) {
        LoggerFacade logger = LoggerFacade.INSTANCE;
        logger.d(tag, GameSupport.concatWithMap("bf987f0415", map));

        // A null map or missing level leaves an empty level, which matches no branch and so is
        // logged at debug.
        String level = (String) (map != null ? map.get(AppHelper.removeMarkers("lev(el")) : null);
        if (level == null) {
            level = AppHelper.removeMarkers("");
        }

        String subTag = (String) (map != null ? map.get(AppHelper.removeMarkers("tag")) : null);
        // A missing message is replaced rather than left null, so the logger always receives a
        // non-null string.
        String logContent = (String) (map != null ? map.get(AppHelper.removeMarkers("log")) : null);
        if (logContent == null) {
            logContent = AppHelper.removeMarkers("");
        }

        String realTag;
        // The prefixed form is used only for a non-empty sub-tag; otherwise the base tag alone is
        // used, so an empty sub-tag and a missing one log identically.
        if (subTag != null && subTag.length() != 0) {
            realTag = AppHelper.removeMarkers("JS:( ").concat(subTag);
        } else {
            realTag = AppHelper.removeMarkers("JS");
        }

        // 按级别分发，未知级别按 debug 输出
        if (level.equals(AppHelper.removeMarkers("d"))
                || level.equals(AppHelper.removeMarkers("deb(ug"))) {
            logger.d(realTag, logContent);
        } else if (level.equals(AppHelper.removeMarkers("e"))
                || level.equals(AppHelper.removeMarkers("err(or"))
                || level.equals(AppHelper.removeMarkers("f"))
                || level.equals(AppHelper.removeMarkers("fat(al"))) {
            // Both spellings of fatal go through the same error call as error, so they cannot be
            // told apart in the output.
            logger.e(realTag, logContent);
        } else if (level.equals(AppHelper.removeMarkers("i"))
                || level.equals(AppHelper.removeMarkers("inf(o"))) {
            logger.i(realTag, logContent);
        } else if (level.equals(AppHelper.removeMarkers("v"))
                || level.equals(AppHelper.removeMarkers("ver(bos)e"))) {
            logger.v(realTag, logContent);
        } else if (level.equals(AppHelper.removeMarkers("w"))
                || level.equals(AppHelper.removeMarkers("war(nin)g"))) {
            logger.w(realTag, logContent);
        } else {
            logger.d(realTag, logContent);
        }

        return null;
    }

    @Override
    public String name() {
        return AppHelper.removeMarkers("log");
    }
}
