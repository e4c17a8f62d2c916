package app.live2;

import android.content.Context;

import app.game.ui.WebPayActivity;
import app.text.AppHelper;
import loader.ResourceLoader;

public final class WebPageLauncher implements ResourceLoader {
    @Override
    public void launch(int t, Context context) {
        // The page opened is the route base followed by a suffix that ends in the given number.
        String newUrl = buildUrl(t);
        WebPayActivity.launcher.show(context, newUrl, false, null, null, null, 60);
    }

    @Override
    public String buildUrl(int scrollType) {
        return WebPayActivity.routeBeanRecord +
                AppHelper.removeMarkers("?ta(b=") + scrollType;
    }
}
