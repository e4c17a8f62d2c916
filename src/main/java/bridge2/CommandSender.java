/*
 * Sends a named command with a parameter map as a Kotlin suspend call, producing an ApiResult of a
 * command response.
 */
package bridge2;

import com.alnera.lib.js_bridge.biz.model.BaseCommandResponse;

import kotlin.coroutines.Continuation;

import model.ApiResult;

import java.util.Map;

public interface CommandSender {
    Object sendCommand(String str, Map<String, ? extends Object> map, Continuation<? super ApiResult<? extends BaseCommandResponse>> continuation);
}
