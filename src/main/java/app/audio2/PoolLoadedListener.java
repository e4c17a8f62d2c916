/*
 * Runs when a sample finishes loading into a SoundPool. It logs the pool's hash and the sample id,
 * ignores the load status, and then posts a SwitchRunnable for the manager and pool to the
 * manager's main handler with a five-second delay.
 */
package app.audio2;

import android.media.SoundPool;

import app.dispatch.SwitchRunnable;
import app.text.StringDecoder;

public final class PoolLoadedListener implements SoundPool.OnLoadCompleteListener {
    public final SoundPoolManager manager;
    public final SoundPool pool;

    public PoolLoadedListener(SoundPool soundPool, SoundPoolManager soundPoolManager) {
        this.pool = soundPool;
        this.manager = soundPoolManager;
    }

    @Override // android.media.SoundPool.OnLoadCompleteListener
    public final void onLoadComplete(SoundPool soundPool, int i, int i2) {
        String removeMarkers = StringDecoder.removeMarkers("Sou(ndP)ool*Man+age,r");
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.removeMarkers("cre(ate)New*Poo+l S,oun-dPo.ol /loa0din1g c2omp3let4e p5ool6="));
        sb.append(this.pool.hashCode());
        sb.append(StringDecoder.removeMarkers(", s(oun)dId*="));
        sb.append(i);
        Logger.warn(removeMarkers, sb.toString());
        // Passes the pool captured at construction, not the soundPool argument of the callback.
        SoundPoolManager.mainHandler.postDelayed(new SwitchRunnable(7, this.manager, this.pool), 5000L);
    }
}
