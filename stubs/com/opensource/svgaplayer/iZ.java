// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer): iZ (shrunk name) is a parse callback
// bound weakly to an SVGAImageView, the base of the callers' load callbacks (and of ox.kt in the
// tree). Written from the callers in this tree.
package com.opensource.svgaplayer;

import java.lang.ref.WeakReference;

public abstract class iZ implements n0.ox {

    /** The view the callback shows its result in, held weakly. */
    public final WeakReference<SVGAImageView> iZ_5;

    public iZ(SVGAImageView view) {
        this.iZ_5 = new WeakReference<>(view);
    }

    /** Identifies the bound view in log messages. */
    public final String c3() {
        SVGAImageView view = iZ_5.get();
        return view == null ? "null" : String.valueOf(view.getId());
    }

    @Override
    public n0.ox.iZ c1() {
        return null;
    }
}
