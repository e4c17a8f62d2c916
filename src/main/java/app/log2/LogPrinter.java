/*
 * Prints to the Android system log behind a global switch. Priorities 1 to 5 map to verbose,
 * debug, info, warn and error, matching LoggerImpl's levels.
 */
package app.log2;

import android.util.Log;

public final class LogPrinter {
    // 静态变量：输出开关
    public static boolean enabled = false;

    // 静态打印方法
    public static void println(int priority, String tag, String msg) {
        if (enabled) {
            switch (priority) {
                case 1:
                    Log.v(tag, msg);
                    break;
                case 2:
                    Log.d(tag, msg);
                    break;
                case 3:
                    Log.i(tag, msg);
                    break;
                case 4:
                    Log.w(tag, msg);
                    break;
                case 5:
                    Log.e(tag, msg);
                    break;
                // Any priority outside 1 to 5, such as 0 or 6, falls back to debug.
                default:
                    Log.d(tag, msg);
                    break;
            }
        }
    }
}
