/*
 * A single class serves several library callback interfaces, and each method forwards to a library
 * routine. The id chosen at construction matters only to fromBundle. onCompleted loads
 * CacheHolder's cache when a feature is reported enabled, while evaluate and transform pass their
 * arguments on unchanged.
 */
package app.live.task;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.netease.nimlib.util.f;
import com.netease.nimlib.session.reliable.ReliableSessionManager;

import cache.CacheHolder;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.facebook.internal.FeatureManager;
import reflect.ReflectUtils;

public final class BundleAdapter
   implements FeatureManager.Callback, Bundleable.Creator, Id3Decoder.FramePredicate, f.a {
   public final int id;

   public BundleAdapter(int id) {
      this.id = id;
   }

   @Override
   public final void onCompleted(boolean enabled) {
      if (enabled) {
         CacheHolder instance = CacheHolder.INSTANCE;
         if (!CrashShieldHandler.isObjectCrashing(CacheHolder.class)) {
            try {
               // isLoaded becomes true only if pendingIcons is non-empty after initCache. If it
               // stays empty, the next enabled callback calls initCache again.
               if (!CacheHolder.isLoaded) {
                  CacheHolder.INSTANCE.initCache();
                  CacheHolder.isLoaded = !CacheHolder.pendingIcons.isEmpty();
               }
            } catch (Throwable e) {
               CrashShieldHandler.handleThrowable(e, CacheHolder.class);
            }
         }
      }

   }

   @Override
   public final boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
      // Mp3Extractor's ID3 frame predicate is private: its lambda is reached under its javap name.
      return (Boolean) ReflectUtils.invokeDeclared(Mp3Extractor.class, "lambda$static$1", new Class<?>[] {int.class, int.class, int.class, int.class, int.class}, null, majorVersion, id0, id1, id2, id3);
   }

   @Override
   public final Bundleable fromBundle(Bundle bundle) {
      // Id 1 restores a PlaybackException; every other id restores an ad group.
      switch (this.id) {
         case 1:
            return PlaybackException.CREATOR.fromBundle(bundle);
         default:
            return AdPlaybackState.AdGroup.CREATOR.fromBundle(bundle);
      }
   }

   @Override
   public final Object transform(Object o) {
      // The argument must be a String; any other type throws ClassCastException.
      return ReliableSessionManager.parsePairKey((String) o);
   }
}
