// Stand-in for the NetEase IM SDK's com.netease.nimlib.plugin.PluginAnnotation (vendored SDK; no registry
// serves it); written from its caller plugin.PluginManager, which reads it at run time from a plugin class
// (Class.getAnnotation) to pick the plugins of an annotated scan.
package com.netease.nimlib.plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a plugin class for PluginManager.loadAnnotatedPlugins. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PluginAnnotation {
}
