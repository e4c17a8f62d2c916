/*
 * Toolbar options preset to show a navigation icon from a fixed drawable.
 */
package com.netease.nim.base.common.activity;

import com.alnera.video.vibe.R;

public class NimToolBarOptions extends ToolBarOptions{
    public NimToolBarOptions () {
        isNeedNavigate = true;
        navigateId = R.drawable.k46;
    }
}
