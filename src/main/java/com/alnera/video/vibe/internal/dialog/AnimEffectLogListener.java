/*
 * Logs the start and the outcome of an AnimEffectView download at debug level under one shared
 * marker-stripped tag. It changes no state.
 */
package com.alnera.video.vibe.internal.dialog;

import com.alnera.video.vibe.lib_commons.widget.AnimEffectView;

import formatting.FlagLogHelper;
import app.text.AppHelper;
import logging.Logger;

public final class AnimEffectLogListener implements AnimEffectView.DownloadListener {
    @Override
    public final void onFinished(boolean success) {
        Logger logger = Logger.INSTANCE;
        String tag = AppHelper.removeMarkers("dq-(Eff)ect*Pla+yer,Hel-per");
        // FlagLogHelper adds the success flag to the marker-stripped prefix, so each finished
        // download leaves one line that carries its result.
        FlagLogHelper.logWithFlag(
                "Ani(mEf)fec*tVi+ew ,onC-omp.let/e i0sSu1cce2ss=",
                new StringBuilder(),
                success,
                tag
        );
    }

    @Override
    public final void onStart() {
        Logger.INSTANCE.debug(
                AppHelper.removeMarkers("dq-(Eff)ect*Pla+yer,Hel-per"),
                AppHelper.removeMarkers("Ani(mEf)fec*tVi+ew ,onS-tar.t")
        );
    }
}
