/*
 * Writes a string setting to a private SharedPreferences file and logs the key and value.
 */
package app.webview3;

import app.crash.launch.TextBuilders;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.text.AppHelper;

public final class PrefsStore {
    /**
     * Log tag for the debug line written after each save.
     */
    public static final String TAG = AppHelper.removeMarkers("Dat(aEx)cep*tio+nHe,lpe-r");

    /* 将键值对保存至 SharedPreferences 并打印日志  */
    public static void saveString(Context context, String key, String value) {
        // A null context skips both the write and the log line, without error.
        if (context != null) {
          /* 获取 SharedPreferences 对象  */
            SharedPreferences preferences = context.getSharedPreferences(
                    AppHelper.removeMarkers("dat(a_e)xce*pti+on_,pre-fer.enc/es"),
                    Context.MODE_PRIVATE);

            /* 将key-value对应写入至文件中  */
            preferences.edit().putString(key, value).apply();
            String preStr = "set(Dat)a k*ey +: ";
            String postStr = ", v(alu)e :* ";
            // The apply call above updates memory at once and writes to disk in the background, so
            // the file may lag behind this log line.
            String str = TextBuilders.appendLabeled(preStr, new StringBuilder(), key, postStr, value);
            Log.d(TAG, str);
        }
    }
}
