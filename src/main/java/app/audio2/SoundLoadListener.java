/*
 * Waits for one sample to finish loading, then plays it through SoundPoolManager.playSound with
 * the source, priority and volume captured at construction. The soundId it was built with decides
 * which load completion counts.
 */
package app.audio2;

import android.media.SoundPool;

import app.log.LogFormatter;
import app.text.StringDecoder;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final SoundPoolManager.SoundSource config;
    public final SoundPoolManager manager;
    public final int priority;
    public final int soundId;
    public final float volume;

    public SoundLoadListener(int i, SoundPoolManager soundPoolManager, SoundPoolManager.SoundSource soundSource, int i2, float f) {
        this.soundId = i;
        this.manager = soundPoolManager;
        this.config = soundSource;
        this.priority = i2;
        this.volume = f;
    }

    @Override // android.media.SoundPool.OnLoadCompleteListener
    public final void onLoadComplete(SoundPool soundPool, int i, int i2) {
        Logger.INSTANCE.d(StringDecoder.removeMarkers("Sou(ndP)ool*Man+age,r"), LogFormatter.build("pla(ySo)und*  l+oad,ing- co.mpl/ete0d s1oun2dId3=", new StringBuilder(), i, ", s(tat)us=", i2));
        // Status 0 means success. A completion for another sample, or a failed load, is only
        // logged, so other samples finishing on the same pool do not trigger playback.
        if (i2 == 0 && i == this.soundId) {
            SoundPoolManager.playSound(this.config, this.priority, this.volume);
        } else {
            Logger.warn(StringDecoder.removeMarkers("Sou(ndP)ool*Man+age,r"), LogFormatter.build("pla(ySo)und* lo+adi,ng -fai.l s/oun0dId1=", new StringBuilder(), i, ", s(tat)us=", i2));
        }
    }
}
