/*
 * Holds four MutableLiveData fields for loading, error text, progress and count. loading starts at
 * false and the others start unset. A static helper turns a color string into an ARGB int.
 */
package app.jsb;

import app.audio2.AppLogger;
import app.audio2.ResourceUtils;
import app.debug.DebugLog;
import app.text.AppHelper;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alnera.video.vibe.R;

public final class ThemeViewModel extends ViewModel {
    public final MutableLiveData<String> errorText;
    public final MutableLiveData<Integer> count;
    public final MutableLiveData<Boolean> loading;
    public final MutableLiveData<Integer> progress;

    public ThemeViewModel() {
        this.loading = new MutableLiveData<>(false);
        this.errorText = new MutableLiveData<>();
        this.progress = new MutableLiveData<>();
        this.count = new MutableLiveData<>();
    }

    /**
     * Null or empty input yields 0. Any other text is logged and parsed with Color.parseColor, so
     * "#FF0000" gives opaque red, while text the parser rejects returns the R.color.atj resource
     * color.
     */
    public static int parseColor(String s) {
        int n = ResourceUtils.getColor(R.color.atj);
        if (!TextUtils.isEmpty(s)) {
            AppLogger.INSTANCE.getClass();
            String s3 = AppHelper.removeMarkers("JSB(-We)bFr*agm+ent");
            DebugLog.appendAndLog("col(orS)tr=", new StringBuilder(), s, s3);
            try {
                n = Color.parseColor(s);
            } catch (Exception ex) {
                // an unparsable color keeps the default color
            }
        } else {
            n = 0;
        }
        return n;
    }
}
