/*
 * Keeps one shared Handler bound to the main Looper and shows a confirmation dialog through
 * MessageDialogs, handing it a NetworkToggleAction built around the given ImageView.
 */
package app.debug2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import app.dialog5.MessageDialogs;
import app.text.AppHelper;

/**
 * 确认对话框辅助工具，持有主线程Handler。
 */
public final class ConfirmDialogHelper {

    public static final ConfirmDialogHelper INSTANCE = new ConfirmDialogHelper();

    /** 主线程Handler */
    public static final Handler mainHandler;

    static {
        new DebugLogUploader();
        // Bound to the main Looper, so runnables posted here run on the UI thread whatever thread
        // posts them.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 显示确认对话框
     */
    public static void showConfirmDialog(Context context, ImageView view) {
        // Title and message both go through AppHelper.removeMarkers before display; the remaining
        // arguments are passed to MessageDialogs as given.
        MessageDialogs.showMessageDialog(context, AppHelper.removeMarkers("Nee(d t)o r*est+art"), AppHelper.removeMarkers("Are( yo)u s*ure+ to, se-t v.eri/fy 0and1 ex2it?"),
                new NetworkToggleAction(view),
                0, null, null, null, 1008);
    }
}
