// Stand-in for the NetEase IM SDK's com.netease.nimlib.biz.highavailable.BizPlugin (vendored SDK; no registry
// serves it); written from its callers: plugin.PluginManager keeps the file-storage plugin as its BizPlugin
// when that plugin implements this type (getBizPlugin), and abtest.b and report.ReportManager only test it
// for null. biz.highavailable.HighAvailableFcsNextManager reads the same plugin under the name
// HighAvailablePlugin and calls queryEnabled/upload/cancelUpload/download on it; those take types of the native
// high-available library, which the tree lacks, so they are not declared here yet.
package com.netease.nimlib.biz.highavailable;

import com.netease.nimlib.plugin.Plugin;

/** The SDK's file-storage plugin, as PluginManager hands it out. */
public interface BizPlugin extends Plugin {
}
