/*
 * Opens a web page in WebPayActivity. The address is the activity's route record followed by fixed
 * query text and the given number, which resolve builds and loadResource starts.
 */
package app.live2;

import android.content.Context;

import app.game.ui.WebPayActivity;
import app.text.AppHelper;
import loader.ResourceLoader;

public final class WebPageLauncher implements ResourceLoader {
    @Override
    public void loadResource(int t, Context context) {
        String newUrl = resolve(t);
        WebPayActivity.ExtrasLauncher.start(context, newUrl, false, null, null, null, 60);
    }

    @Override
    public String resolve(int scrollType) {
        // For example, a scrollType of 2 appends 2 after the fixed query text.
        return WebPayActivity.Companion.getRouteBeanRecord() +
                AppHelper.removeMarkers("?ta(b=") + scrollType;
    }
}
