// Stand-in for the NetEase IM SDK's com.netease.nimlib.plugin.Plugin (vendored SDK; no registry serves it);
// written from its caller plugin.PluginManager, which loads the SDK's optional parts by class name, keeps those
// that implement this type, runs init/start/destroy on each, merges their response handlers and service
// implementations, and asks each in turn to parse a message attachment.
package com.netease.nimlib.plugin;

import android.content.Context;

import com.netease.nimlib.biz.dispatch.BaseHandler;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.event2.ServiceBase;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

import java.util.Map;

/** An optional part of the SDK, found by class name and driven by PluginManager. */
public interface Plugin {
    /** Called once after loading. */
    void init(Context context);

    void start(Context context);

    void destroy(Context context);

    /** The handlers this part adds for server responses, by response class; null when it adds none. */
    Map<Class<? extends BaseResponse>, BaseHandler> getServices();

    /** The service implementations this part adds, by service interface; null when it adds none. */
    Map<Class<?>, Class<? extends ServiceBase>> getHandlerMap();

    /** The attachment of a message of this type, when this part knows the type; null otherwise. */
    MsgAttachment parseAttachment(int msgType, JSONObject json);
}
