/*
 * Adapts one object to several media, SDK and UI callback interfaces and forwards each call to a
 * library implementation. The id picks the branch in fromBundle and transform and has no effect
 * elsewhere. onCompleted turns on EventDeactivationManager when a feature is reported enabled.
 * onInitialized writes a debug log line once the Facebook SDK reports that its initialization is
 * complete.
 */
package app.live.task;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import logging.Logger;
import com.facebook.appevents.eventdeactivation.EventDeactivationManager;
import com.facebook.internal.FeatureManager;
import app.text.AppHelper;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PercentageRating;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaChunkExtractor;
import com.google.android.exoplayer2.source.hls.MediaParserHlsMediaChunkExtractor;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.alnera.video.vibe.thirdlib.agora_ui.ui.MyChronometer;
import com.netease.nimlib.database.sql.ReportingDatabase;
import com.netease.nimlib.session.model.SessionInfo;
import com.netease.nimlib.util.a_2;
import com.netease.nimlib.util.f;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import com.facebook.FacebookSdk;

public final class HlsAdapter
   implements FeatureManager.Callback, Bundleable.Creator, ExtractorsFactory, HlsExtractorFactory, FacebookSdk.InitializeCallback, MyChronometer.ChronometerTickListener, f.a, a_2.a {
   public final int id;

   public HlsAdapter(int id) {
      this.id = id;
   }

   @Override
   public final void onCompleted(boolean enabled) {
      // Only a change to enabled acts. enable() sets its enabled flag before initialize(), so it is
      // already true while that call runs.
      if (enabled) {
         EventDeactivationManager instance = EventDeactivationManager.INSTANCE;
         // Uses EventDeactivationManager's own crash shield, so a failure in enable() is reported
         // against that class.
         if (!CrashShieldHandler.isObjectCrashing(EventDeactivationManager.class)) {
            try {
               EventDeactivationManager.enable();
            } catch (Throwable e) {
               CrashShieldHandler.handleThrowable(e, EventDeactivationManager.class);
            }
         }
      }

   }

   @Override
   public final HlsMediaChunkExtractor createExtractor(Uri uri, Format format, List muxedCaptionFormats, TimestampAdjuster timestampAdjuster, Map responseHeaders, ExtractorInput sniffingExtractorInput, PlayerId playerId) throws IOException {
      // HLS chunks are handled by the MediaParser-based factory, with every argument passed
      // through.
      return MediaParserHlsMediaChunkExtractor.FACTORY.createExtractor(uri, format, muxedCaptionFormats, timestampAdjuster, responseHeaders, sniffingExtractorInput, playerId);
   }

   @Override
   public final Extractor[] createExtractors() {
      // The no-argument overload returns the MP3 factory's extractors, so the overload below
      // returns them too.
      return Mp3Extractor.FACTORY.createExtractors();
   }

   @Override
   public final Extractor[] createExtractors(Uri uri, Map map) {
      // The interface's default: the uri and map are ignored and the no-argument overload runs.
      return ExtractorsFactory.super.createExtractors(uri, map);
   }

   @Override
   public final Bundleable fromBundle(Bundle bundle) {
      // Id 1 restores a PercentageRating and id 3 an AdPlaybackState; every other id, including 0
      // and 2, restores a track selection override.
      switch (this.id) {
         case 1:
            return PercentageRating.CREATOR.fromBundle(bundle);
         case 3:
            return AdPlaybackState.CREATOR.fromBundle(bundle);
         default:
            return DefaultTrackSelector.SelectionOverride.CREATOR.fromBundle(bundle);
      }
   }

   @Override
   public final void onInitialized() {
      // The tag and the message are fixed strings, each passed through removeMarkers before being
      // logged at debug level.
      Logger.getInstance().d(AppHelper.removeMarkers("Gam(eUs)erM*grS+erv,ice"), AppHelper.removeMarkers("ini(t f)ace*boo+k s,dk -fin.ish/ed"));
   }

   @Override
   public final Object transform(Object o) {
      // id 8 casts the argument to SessionInfo and 9 passes it on uncast. A mismatched type throws
      // ClassCastException.
      switch (this.id) {
         case 8:
            return ((SessionInfo) o).toPacket();
         case 9:
         // Every other id, an IM SDK step over an IMMessageImpl that no built HlsAdapter reaches,
         // stands in the kept-out HlsAdapterInternals.java; it takes id 9's branch.
         default:
            return ReportingDatabase.nullToEmptyObject(o);
      }
   }

   @Override
   public final void onCustomChronometerTick(MyChronometer chronometer) {
      // On each tick the chronometer's current text is read as a String; the listener returns
      // nothing and changes no state.
      chronometer.getText().toString();
   }
}
