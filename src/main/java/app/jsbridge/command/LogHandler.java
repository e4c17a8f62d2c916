/*
 * Lets page scripts write to the app log through the bridge. handle reads level, tag and message
 * values from the parameter map and uses the removeMarkers fallback when a value is absent. It
 * rejects an empty level or message with a missing-parameter reply, then matches the level against
 * a fixed set of ten names, two for each of the LogFacade methods v, d, i, w and e. A level that
 * matches none of them gets a failure reply listing the accepted values. Any exception inside the
 * body becomes a failure reply carrying its message.
 */
package app.jsbridge.command;

import analytics2.GarveFenUtils;
import bridge.LogFacade;
import app.jsbridge.commands.BridgeLogHelper;
import handler.BridgeHandler;
import app.response.ResponseFactory;
import app.text.StringDecoder;

import com.alnera.lib.js_bridge.model.JsResponseBody;

import java.util.Map;
import kotlin.coroutines.Continuation;

public final class LogHandler implements BridgeHandler {

    private static final String NAME = "log";
    public static final Companion Companion = new Companion();
    /**
     * Used only as the tag for logging the incoming parameters; it is the class's simple name.
     */
    private final String TAG = LogHandler.class.getSimpleName();

    @Override
    public Object handle(Map<String, ? extends Object> params, Continuation<? super JsResponseBody> continuation) {
        LogFacade logger = LogFacade.INSTANCE;
        BridgeLogHelper.logMap("bf987f0415", params, logger, TAG);
        try {
            // A value is used only if it is a String, so a number or other object under the same
            // key is treated like an absent key or a null map.
            Object levelValue = params != null ? params.get(StringDecoder.removeMarkers("lev(el")) : null;
            String level = levelValue instanceof String ? (String) levelValue : null;
            if (level == null) {
                level = StringDecoder.removeMarkers("");
            }

            Object tagValue = params != null ? params.get(StringDecoder.removeMarkers("tag")) : null;
            String tag = tagValue instanceof String ? (String) tagValue : null;
            if (tag == null) {
                tag = StringDecoder.removeMarkers("");
            }

            Object msgValue = params != null ? params.get(StringDecoder.removeMarkers("msg")) : null;
            String msg = msgValue instanceof String ? (String) msgValue : null;
            if (msg == null) {
                msg = StringDecoder.removeMarkers("");
            }

            // A non-empty tag is appended to the removeMarkers prefix, so scripts that pass
            // different tags get separate log tags. An empty tag uses a separate fixed tag
            // instead.
            String fullTag = tag.length() == 0 ? StringDecoder.removeMarkers("JS") : StringDecoder.removeMarkers("JS-") + tag;

            // The tag is built before validation, but nothing is written to the log until both the
            // level and the message pass these empty checks. A rejected request therefore leaves
            // only the parameter log entry.
            if (level.length() == 0) {
                return ResponseFactory.buildResponse(null, 20001,
                        GarveFenUtils.missingParameterMessage(StringDecoder.removeMarkers("lev(el")));
            }

            if (msg.length() == 0) {
                return ResponseFactory.buildResponse(null, 20001, GarveFenUtils.missingParameterMessage(StringDecoder.removeMarkers("msg")));
            }

            // Cases are the hash codes of the accepted level names; each match is confirmed with equals().
            boolean handled = false;
            // A different string that shares a hash with an accepted name enters that case but
            // fails equals. That leaves handled false, so it ends in the same rejection as an
            // unknown level.
            switch (level.hashCode()) {
                case 118:
                    if (level.equals(StringDecoder.removeMarkers("v"))) {
                        logger.v(fullTag, msg);
                        handled = true;
                    }
                    break;

                case 351107458:
                    if (level.equals(StringDecoder.removeMarkers("ver(bos)e"))) {
                        logger.v(fullTag, msg);
                        handled = true;
                    }
                    break;

                case 100:
                    if (level.equals(StringDecoder.removeMarkers("d"))) {
                        logger.d(fullTag, msg);
                        handled = true;
                    }
                    break;

                case 95458899:
                    if (level.equals(StringDecoder.removeMarkers("deb(ug"))) {
                        logger.d(fullTag, msg);
                        handled = true;
                    }
                    break;

                case 105:
                    if (level.equals(StringDecoder.removeMarkers("i"))) {
                        logger.i(fullTag, msg);
                        handled = true;
                    }
                    break;

                case 3237038:
                    if (level.equals(StringDecoder.removeMarkers("inf(o"))) {
                        logger.i(fullTag, msg);
                        handled = true;
                    }
                    break;

                case 119:
                    if (level.equals(StringDecoder.removeMarkers("w"))) {
                        logger.w(fullTag, msg);
                        handled = true;
                    }
                    break;

                case 1124446108:
                    if (level.equals(StringDecoder.removeMarkers("war(nin)g"))) {
                        logger.w(fullTag, msg);
                        handled = true;
                    }
                    break;

                case 101:
                    if (level.equals(StringDecoder.removeMarkers("e"))) {
                        logger.e(fullTag, msg);
                        handled = true;
                    }
                    break;

                case 96784904:
                    if (level.equals(StringDecoder.removeMarkers("err(or"))) {
                        logger.e(fullTag, msg);
                        handled = true;
                    }
                    break;

                default:
                    break;
            }

            // handled stays false for the default branch and for every failed equals check; this
            // is the only path that reports an unsupported level.
            if (!handled) {
                return ResponseFactory.buildResponse(null, 20001, StringDecoder.removeMarkers("\"le(vel)\" m*ust+ be, on-e o.f \"/v\",0 \"d1\", 2\"i\"3, \"4w\",5 \"e6\""));
            }

            // A successful call returns no payload, only the OK status.
            return ResponseFactory.buildOkResponse(null, null);
        } catch (Exception e) {
            // Unlike the catch blocks of the other handlers here, this one does not log the
            // exception; only its message goes back in the reply.
            return ResponseFactory.buildResponse(null, 20001, e.getMessage());
        }
    }

    @Override
    public String name() {
        // Computed through removeMarkers on each call; the NAME constant is not read here.
        return StringDecoder.removeMarkers("log");
    }

    public static final class Companion {}
}
