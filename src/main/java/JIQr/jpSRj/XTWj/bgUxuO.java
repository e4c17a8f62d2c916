/*
 * Declares two native methods implemented in a JNI library that the static initializer loads by
 * name when the class is first initialized.
 */
package JIQr.jpSRj.XTWj;

import app.text.AppHelper;

public final class bgUxuO {
    public static final native void ScIPLZeb(int zoom, boolean showAll, int offX, int offY, long pageIndex, float factor);

    public static final native void XCicUYNK(long handle, double width, float height, double extra);

    static {
        // 加载本地库
        System.loadLibrary(AppHelper.removeMarkers("pdt(JB_)2"));
    }
}
