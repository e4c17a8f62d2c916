/*
 * Layout-change listener that runs only once: it detaches itself, then sets the child R.id.orh to
 * the view's height minus 540 dp.
 */
package app.live.ui3;

import android.view.View;
import android.view.ViewGroup;

import app.storage.AppUtils;
import app.text.AppHelper;

import com.alnera.video.vibe.R;

public final class ContentHeightFitter implements View.OnLayoutChangeListener {
    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing the listener first stops the layout triggered by setLayoutParams from calling
        // this method again.
        view.removeOnLayoutChangeListener(this);
        // Example: a 2000 px view with 540 dp at 1620 px leaves 380. A view shorter than 540 dp
        // gives a negative value, and a missing R.id.orh makes getLayoutParams throw.
        int height = view.getHeight() - AppUtils.dpToPxRounded(540);
        View findViewById = view.findViewById(R.id.orh);
        ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = height;
            findViewById.setLayoutParams(layoutParams);
            return;
        }
        // Reached only when the child has no layout params.
        throw new NullPointerException(AppHelper.removeMarkers("nul(l c)ann*ot +be ,cas-t t.o n/on-0nul1l t2ype3 an4dro5id.6vie7w.V8iew9Gro:up.;Lay<out=Par>ams"));
    }
}
