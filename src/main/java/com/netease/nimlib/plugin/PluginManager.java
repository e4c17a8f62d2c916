/*
 * Keeps the process-wide list of SDK plugins and fans calls out to it in load order.
 * scanAndLoadPlugins loads each class from a fixed name list through the context's class loader,
 * keeps those that implement Plugin, records one as the BizPlugin, then runs init on the whole
 * list. startPlugins and destroyPlugins walk the same list later. getServices and getHandlerMap
 * merge every plugin's maps into new maps, while getPlugin and parseAttachment return the first
 * plugin-supplied match, so list order decides precedence.
 */
package com.netease.nimlib.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.biz.dispatch.BaseHandler;
import com.netease.nimlib.biz.highavailable.BizPlugin;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.event2.ServiceBase;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.util.JsonUtils;

import app.text.AppHelper;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PluginManager {
    // 存储Plugins
    private List<Plugin> plugins;

    /**
     * Created when the class is initialized; getInstance always returns this same object.
     */
    private static PluginManager instance = new PluginManager();

    public PluginManager() {
        plugins = new ArrayList<>(8);
    }

    public static PluginManager getInstance() {
        return instance;
    }

    private List<Plugin> getPlugins() {
        return plugins;
    }

    /**
     * The first loaded plugin that implements the given interface (IChatRoomInteract, IQChatInteract,
     * IMixPushInteract, …), or null when no loaded plugin does; callers cast it to that interface.
     */
    public Object getPlugin(Class<?> type) {
        for (Plugin plugin : getPlugins()) {
            if (type.isInstance(plugin)) {
                return plugin;
            }
        }
        return null;
    }

    // 每扩展一个插件需要手动加一个类名到这里
    private static List<String> getPluginClassNames() {
        // A fresh list is built on each call, and its order becomes load order, which decides who
        // wins in getPlugin, parseAttachment and the merged maps. Names of classes absent at
        // runtime are skipped silently by scanAndLoadPlugins.
        List<String> l = new ArrayList<>(16);
        l.add(AppHelper.decode("com(.ne)tea*se.+nim,lib-.qc.hat/.pl0ugi1n.P2lug3in"));
        l.add(AppHelper.decode("com(.ne)tea*se.+nim,lib-.ch.atr/oom0.pl1ugi2n.P3lug4in"));
        l.add(AppHelper.decode("com(.ne)tea*se.+nim,lib-.av.cha/t.p0lug1in.2Plu3gin"));
        l.add(AppHelper.decode("com(.ne)tea*se.+nim,lib-.rt.s.p/lug0in.1Plu2gin"));
        l.add(AppHelper.decode("com(.ne)tea*se.+nim,lib-.ft.s.p/lug0in.1Plu2gin"));
        l.add(AppHelper.decode("com(.ne)tea*se.+nim,lib-.lu.cen/e.p0lug1in.2Plu3gin"));
        l.add(AppHelper.decode("com(.ne)tea*se.+nim,lib-.sf..pl/ugi0n.P1lug2in"));
        l.add(AppHelper.decode("com(.ne)tea*se.+nim,lib-.do.cum/ent0.pl1ugi2n.P3lug4in"));
        l.add(AppHelper.decode("com(.ne)tea*se.+nim,lib-.mi.xpu/sh.0plu1gin2.Pl3ugi4n"));
        l.add(AppHelper.decode("com(.ne)tea*se.+nim,lib-.av.sig/nal0lin1g.p2lug3in.4Plu5gin"));
        l.add(AppHelper.decode("com(.ne)tea*se.+nim,lib-.su.per/tea0m.p1lug2in.3Plu4gin"));
        l.add(AppHelper.decode("com(.ne)tea*se.+nim,lib-.ys.f.p/lug0in.1Plu2gin"));
        // scanAndLoadPlugins compares loaded class names against this same last entry to pick the
        // BizPlugin.
        l.add(AppHelper.decode("com(.ne)tea*se.+nim,lib-.fu.sio/nst0ora1ge.2plu3gin4.Pl5ugi6n"));
        return l;
    }

    public BizPlugin getBizPlugin() {
        return bizPlugin;
    }

    /**
     * Stays null unless the class named by the last list entry loads, is instantiated and
     * implements BizPlugin, so getBizPlugin callers must handle null.
     */
    private BizPlugin bizPlugin;

    /**
     * 获取各插件的Response处理映射
     */
    public Map<Class<? extends BaseResponse>, BaseHandler> getServices() {
        Map<Class<? extends BaseResponse>, BaseHandler> services = new HashMap<>();
        for (Plugin plugin : getPlugins()) {
            Map<Class<? extends BaseResponse>, BaseHandler> map = plugin.getServices();
            if (map != null) {
                // putAll lets a later plugin replace an earlier one on a duplicate key: if plugins
                // A then B both map the same response class, B's handler is returned.
                services.putAll(map);
            }
        }
        return services;
    }

    /**
     * 获取HandlerMapping
     */
    public Map<Class<?>, Class<? extends ServiceBase>> getHandlerMap() {
        Map<Class<?>, Class<? extends ServiceBase>> handlers = new HashMap<>();
        for (Plugin plugin : getPlugins()) {
            Map<Class<?>, Class<? extends ServiceBase>> map = plugin.getHandlerMap();
            if (map != null) {
                // Same precedence as getServices: for a shared key, the plugin loaded later wins.
                handlers.putAll(map);
            }
        }
        return handlers;
    }

    /**
     * 初始化Plugin
     */
    private void initPlugins(Context context) {
        // Called only from scanAndLoadPlugins, after every class of that pass has been tried.
        for (Plugin plugin : getPlugins()) {
            plugin.init(context);
        }
    }

    /**
     * 加载Plugin
     */
    public void loadPlugins(Context context) {
        // Loads every listed class that implements Plugin, whether or not it carries
        // PluginAnnotation.
        scanAndLoadPlugins(context, false);
    }

    /**
     * 启动Plugin
     */
    public void startPlugins(Context context) {
        // Runs in load order; if no plugins were loaded, the list is empty and nothing happens.
        for (Plugin plugin : getPlugins()) {
            plugin.start(context);
        }
    }

    /**
     * 扫描Plugin，并加载
     */
    public void scanAndLoadPlugins(Context context, boolean isScanAnnotation) {
        List<String> pluginClassNames = getPluginClassNames();
        // The list built by getPluginClassNames is never empty, so this branch, including the call
        // to initPlugins, always runs.
        if (pluginClassNames != null && pluginClassNames.size() != 0) {
            for (String className : pluginClassNames) {
                try {
                    // A missing class throws here and is swallowed by the outer catch, so one
                    // absent plugin does not stop the others from loading.
                    Class<?> pluginClass = context.getClassLoader().loadClass(className);
                    Annotation annotation = pluginClass.getAnnotation(PluginAnnotation.class);
                    // In annotation mode, classes without PluginAnnotation are skipped; otherwise
                    // the annotation is read but not used.
                    if (isScanAnnotation && annotation == null) {
                        continue;
                    }
                    if (!Plugin.class.isAssignableFrom(pluginClass)) {
                        continue;
                    }
                    Logger.logDebug(tag, AppHelper.decode("plu(gin) [") + className + AppHelper.decode("] f(oun)d"));
                    try {
                        // newInstance needs an accessible no-arg constructor; failures are logged
                        // with the class name and the loop moves on.
                        Plugin plugin = (Plugin) pluginClass.newInstance();
                        // Added before the BizPlugin check, so the BizPlugin also takes part in
                        // every list-wide call.
                        plugins.add(plugin);
                        if (TextUtils.equals(AppHelper.decode("com(.ne)tea*se.+nim,lib-.fu.sio/nst0ora1ge.2plu3gin4.Pl5ugi6n"), className) && plugin instanceof BizPlugin) {
                            bizPlugin = (BizPlugin) plugin;
                            Logger.logDebug(tag, AppHelper.decode("FCS(Plu)gin* [") + bizPlugin + AppHelper.decode("] f(oun)d"));
                        }
                    } catch (Throwable t) {
                        Logger.logErrorWithException(tag, AppHelper.decode("una(ble) to* lo+ad ,plu-gin. ") + pluginClass.getName(), t);
                    }
                } catch (Throwable t) {
                    // ignore
                }
            }
            // init runs over the whole list, including any plugins added by an earlier call.
            initPlugins(context);
        }
    }

    /**
     * 扫描含有指定注解标识的Plugin，并加载
     */
    public void loadAnnotatedPlugins(Context context) {
        // Same scan as loadPlugins, but only classes marked with PluginAnnotation are loaded.
        scanAndLoadPlugins(context, true);
    }

    /**
     * 销毁Plugin
     */
    public void destroyPlugins(Context context) {
        for (Plugin plugin : getPlugins()) {
            plugin.destroy(context);
        }
    }

    /**
     * 解析消息附件
     */
    public MsgAttachment parseAttachment(int msgType, String content) {
        MsgAttachment attachment = null;
        // Text messages carry no attachment, so no plugin is asked.
        if (msgType == MsgTypeEnum.text.getValue()) {
            return null;
        }
        // Content is parsed once, and the same JSONObject is handed to each plugin in turn.
        JSONObject jsonObject = JsonUtils.parseJsonObject(content);
        for (Plugin plugin : getPlugins()) {
            attachment = plugin.parseAttachment(msgType, jsonObject);
            // The first non-null result wins; if no plugin recognises the type, null is returned.
            if (attachment != null) {
                break;
            }
        }
        return attachment;
    }

    private static final java.lang.String tag = AppHelper.decode("Plu(gin)Loa*der");
}
