package app.media2;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.storage.AppUtils;
import app.text.StringDecoder;

import com.alnera.video.vibe.R;

import gFD.Kw;
import gFD.ahz;

import gYv.Fv;

import hWJ.aUu;
import hWJ.br8;

import hiw.Wt_2;

/**
 * Waits 50 ms, then sets the window width to the measured width of R.id.grx, or 280 dp scaled when
 * that view is missing.
 */
public final class WindowWidthAdjuster extends Fv implements Wt_2 {
    public int label;
    public final View view;
    public final Window window;

    public WindowWidthAdjuster(Window window, View view, gSL.is_2<? super WindowWidthAdjuster> continuation) {
        super(2, (gSL.is_2) continuation);
        this.window = window;
        this.view = view;
    }

    @Override
    public final gSL.is_2<ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<ahz>) (gSL.is_2) new WindowWidthAdjuster(this.window, this.view, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((WindowWidthAdjuster) (Object) create((aUu) obj, (gSL.is_2) obj2)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
        int state = this.label;
        // States 0 and 1 do the same work. State 0 continues only when the wait finishes without
        // suspending.
        if (state == 0) {
            Kw.iZ(obj);
            this.label = 1;
            // Read too early, before the layout pass, the measured width can still be 0.
            if (br8.c1(50L, this) == suspended) {
                return suspended;
            }
            Window window = this.window;
            WindowManager.LayoutParams layoutParams = window != null ? window.getAttributes() : null;
            if (layoutParams != null) {
                View findViewById = this.view.findViewById(R.id.grx);
                layoutParams.width = findViewById != null ? findViewById.getMeasuredWidth() : (int) AppUtils.scaleDpToPx(280);
            }
            // The width change takes effect only once the attributes are set back on the window.
            if (window != null) {
                window.setAttributes(layoutParams);
            }
            return ahz.iZ;
        } else if (state == 1) {
            Kw.iZ(obj);
            Window window = this.window;
            WindowManager.LayoutParams layoutParams2 = window != null ? window.getAttributes() : null;
            if (layoutParams2 != null) {
                View findViewById2 = this.view.findViewById(R.id.grx);
                layoutParams2.width = findViewById2 != null ? findViewById2.getMeasuredWidth() : (int) AppUtils.scaleDpToPx(280);
            }
            if (window != null) {
                window.setAttributes(layoutParams2);
            }
            return ahz.iZ;
        } else {
            throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
    }
}
