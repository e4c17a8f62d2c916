/*
 * Adapts one object to several library callback and factory interfaces, and each method delegates
 * to an existing library implementation. Only transform reads the id; the factory and restore
 * methods return the same kind of object whatever id was given. onCompleted turns on
 * RestrictiveDataManager when a feature is reported enabled.
 */
package app.live.task;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.netease.nimlib.biz.dispatch.response.MessageFetchHandler;
import com.netease.nimlib.database.sql.ReportingDatabase;
import com.netease.nimlib.util.a_2;
import com.netease.nimlib.util.f;
import com.netease.nimlib.session.IMMessageImpl;

import com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.facebook.internal.FeatureManager;

import java.util.List;
import java.util.Map;

public final class ExtractorAdapter implements FeatureManager.Callback, ExtractorsFactory, Bundleable.Creator, ChunkExtractor.Factory, LibraryVersionComponent.VersionExtractor, f.a, a_2.a {
   public final int id;

   public ExtractorAdapter(int id) {
      this.id = id;
   }

   @Override
   public final void onCompleted(boolean enabled) {
      // Only a change to enabled acts, and disabling does nothing. enable() sets its enabled flag
      // before initialize(), so it is already true while that call runs.
      if (enabled) {
         RestrictiveDataManager instance = RestrictiveDataManager.INSTANCE;
         // Checked against RestrictiveDataManager's own crash shield, so a failure inside enable()
         // is charged to that class and not to this adapter.
         if (!CrashShieldHandler.isObjectCrashing(RestrictiveDataManager.class)) {
            try {
               RestrictiveDataManager.enable();
            } catch (Throwable e) {
               CrashShieldHandler.handleThrowable(e, RestrictiveDataManager.class);
            }
         }
      }

   }

   @Override
   public final Object transform(Object o) {
      // Id 5 treats the argument as an IMMessageImpl and returns the boxed result of
      // isMessageSynced; any other id treats it as a String and passes it to nullToEmptyString. An
      // argument of the wrong type throws ClassCastException.
      return this.id != 5 ? ReportingDatabase.nullToEmptyString((String) o) : MessageFetchHandler.isMessageSynced((IMMessageImpl) o);
   }

   @Override
   public final Bundleable fromBundle(Bundle bundle) {
      // Restores a TrackGroup for every id.
      return TrackGroup.CREATOR.fromBundle(bundle);
   }

   @Override
   public final Extractor[] createExtractors() {
      // Returns the extractors of the FLV factory.
      return FlvExtractor.FACTORY.createExtractors();
   }

   @Override
   public final Extractor[] createExtractors(Uri uri, Map map) {
      // The interface's default ignores the URI and headers and calls the overload above, so it
      // also yields FLV extractors.
      return ExtractorsFactory.super.createExtractors(uri, map);
   }

   @Override
   public final ChunkExtractor createProgressiveMediaExtractor(int trackType, Format format, boolean enableEventMessageTrack, List closedCaptionFormats, TrackOutput playerEmsgTrackOutput, PlayerId playerId) {
      // Delegates to the MediaParser-based chunk extractor factory, with every argument passed
      // unchanged.
      return MediaParserChunkExtractor.FACTORY.createProgressiveMediaExtractor(trackType, format, enableEventMessageTrack, closedCaptionFormats, playerEmsgTrackOutput, playerId);
   }

   @Override
   public final String extract(Object o) {
      // The argument is cast to Context, so any other type throws ClassCastException.
      return FirebaseCommonRegistrar.is((Context) o);
   }
}
