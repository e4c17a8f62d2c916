// Stand-in for the NetEase IM SDK's EMUI check of its Huawei push adapter, com.netease.nimlib.mixpush.hw.util
// (vendored SDK; the class is not in the tree and no registry serves it). Written from its one caller,
// MixPushManager2.isEmuiSupported: on a Huawei (or a Honor device without Honor push) the Huawei push type is chosen
// only when this says the system supports the push and HMS is available; any error counts as unsupported. Here the
// system supports it when it is EMUI, that is when it reports an EMUI version in its build properties.
package com.netease.nimlib.mixpush.hw.util;

import android.text.TextUtils;

import com.netease.nimlib.util.SystemUtil;

/** Whether this device's system (EMUI) can take Huawei push. */
public class EmuiVersionChecker {
    /** The build property in which EMUI reports its version. */
    private static final String EMUI_VERSION_PROPERTY = "ro.build.version.emui";

    public EmuiVersionChecker() {
    }

    /** True on an EMUI system (one that reports an EMUI version). */
    public boolean isPushSupported() {
        return !TextUtils.isEmpty(SystemUtil.getSystemProperty(EMUI_VERSION_PROPERTY, ""));
    }
}
