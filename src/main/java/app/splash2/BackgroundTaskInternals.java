package app.splash2;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;

import java.nio.MappedByteBuffer;

import fonts.FontResult;
import metadata.MetadataReader;
import tracing.TraceState;
import typeface.FontFileUtil;
import typeface.TypefaceFactory;

/*
 * Left out of the build (build-tools/left-out-keep.txt): BackgroundTask kind 1 as the first commit
 * wrote it out, moved verbatim: emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader
 * createMetadata step (R8-optimized: the retry policy branch left empty), over the loader's
 * package-private fields and FontsContractCompat/TypefaceCompat/MetadataRepo internals under
 * shrunk names (androidx.emoji2.text.wb.ox, zX_2, fonts/metadata/tracing/typeface) that can't
 * compile against the real library. BackgroundTask now calls the library's createMetadata itself.
 */
final class BackgroundTaskInternals {
    final Object target;

    BackgroundTaskInternals(Object target) {
        this.target = target;
    }

    /**
     * Fetches the emoji font, builds its metadata and hands the result or failure to loader.zX.
     * Both outcomes end with loader.c1(). Returns early if loader.zX is already null.
     */
    private final void loadEmojiFont() {
        androidx.emoji2.text.wb.ox loader = (androidx.emoji2.text.wb.ox) target;
        synchronized (loader.is) {
            if (loader.zX == null) {
                return;
            }
        }
        try {
            FontResult fetchFonts = loader.is();
            int i = fetchFonts.status;
            if (i == 2) {
                synchronized (loader.is) {
                }
            }
            // Any status other than 0 becomes an exception, which the outer catch passes to
            // callback iZ.
            if (i != 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("fetchFonts result is not OK. (");
                sb.append(i);
                sb.append(")");
                throw new RuntimeException(sb.toString());
            }
            androidx.emoji2.text.zX_2 metadataRepo;
            try {
                int clinit = TraceState.$r8$clinit;
                // Each beginSection needs one endSection. On success the inner and outer sections
                // end in order; on failure each catch ends its own section before rethrowing.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                androidx.emoji2.text.wb.iZ helper = loader.c3;
                Context context = loader.iZ;
                helper.getClass();
                FontResult[] fonts = {fetchFonts};
                Typeface typeface = TypefaceFactory.impl.createFromFonts(context, fonts, 0);
                MappedByteBuffer buffer = FontFileUtil.mapFile(loader.iZ, fetchFonts.location);
                // A missing buffer or typeface fails the whole load.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    metadataRepo = new androidx.emoji2.text.zX_2(typeface, MetadataReader.read(buffer));
                } catch (Throwable th) {
                    int clinitOnError = TraceState.$r8$clinit;
                    Trace.endSection();
                    throw th;
                }
                Trace.endSection();
            } catch (Throwable th2) {
                int clinit = TraceState.$r8$clinit;
                Trace.endSection();
                throw th2;
            }
            Trace.endSection();
            // The callback is read again under the same lock as the early check, so one cleared in
            // the meantime is skipped.
            synchronized (loader.is) {
                androidx.emoji2.text.EmojiCompat.Fv callback = loader.zX;
                if (callback != null) {
                    callback.c1(metadataRepo);
                }
            }
            loader.c1();
        } catch (Throwable th3) {
            synchronized (loader.is) {
                androidx.emoji2.text.EmojiCompat.Fv callback2 = loader.zX;
                if (callback2 != null) {
                    callback2.iZ(th3);
                }
            }
            loader.c1();
        }
    }
}
