// Stand-in for the NetEase IM UIKit's com.netease.nim.base.common.activity.ToolBarOptions (vendored SDK; no registry serves it); written from its callers in this tree.
package com.netease.nim.base.common.activity;

/**
 * What UI.setToolBar puts on a toolbar: a title (resource or text), a logo, and whether a
 * navigation icon is shown and which drawable it uses. Zero ids mean "not set".
 */
public class ToolBarOptions {
    public int titleId = 0;

    public String titleString;

    public int logoId = 0;

    public int navigateId = 0;

    public boolean isNeedNavigate = false;
}
