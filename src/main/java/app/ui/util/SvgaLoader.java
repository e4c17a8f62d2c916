/*
 * Suspends until an SVGA file has been decoded into an SVGADrawable, bridging SVGAParser's
 * callback to a CancellableContinuation. loadSvga runs as a two-step state machine. On a fresh
 * call it opens the file, starts decoding under a cache key derived from the file name, and
 * suspends. On resumption through LoadSvgaContinuation it returns the delivered drawable. The
 * parser callback resumes the continuation, deletes the file on a decode error, and reports a
 * callback that arrives after an earlier resume; url appears only in those reports.
 */
package app.ui.util;

import app.analytics2.EventRecord;
import app.call4.CallTextHelper;
import app.log3.FlagDefaults;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGACache;
import app.text.AppHelper;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import com.opensource.svgaplayer.SVGAParser;

public final class SvgaLoader {
    // Decodes the file into an SVGA entity; resumes with null on any failure except cancellation.
    public static final Object loadSvga(final File file, final SVGAParser parser,
            final SVGAImageView svgaView, final String url, final Continuation<? super SVGADrawable> continuation)
            throws FileNotFoundException, NoSuchAlgorithmException {
        LoadSvgaContinuation state;
        // A LoadSvgaContinuation with the sign bit set comes from invokeSuspend, so it is reused
        // once the bit is cleared. Any other continuation means a fresh call and gets new state
        // wrapping it.
        if (continuation instanceof LoadSvgaContinuation
                && (((LoadSvgaContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (LoadSvgaContinuation) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new LoadSvgaContinuation(continuation);
        }
        Object result = state.result;
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        final int label = state.label;
        // Only label 0, the start, and label 1, waiting for the decode, exist. Any other value
        // means the state was resumed out of order.
        if (label != 0 && label != 1) {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        if (label == 0) {
            ResultKt.throwOnFailure(result);
        }
        try {
            if (label == 1) {
                // A failure delivered by onError throws here and is turned into null by the catch
                // below; a success result is the drawable.
                ResultKt.throwOnFailure(result);
            } else {
                // The label is advanced before decoding starts, so the resumption that follows
                // takes the label 1 path.
                state.label = 1;
                final CancellableContinuationImpl cont = new CancellableContinuationImpl(IntrinsicsKt.intercepted(state), 1);
                // initCancellability lets cancellation of the calling job cancel this wait.
                cont.initCancellability();
                // If the file is missing, the FileInputStream constructor throws and the catch
                // returns null without suspending.
                FileInputStream stream = new FileInputStream(file);
                parser.decodeFromInputStream(stream,
                        SVGACache.buildCacheKey(AppHelper.removeMarkers("fil(e:/)//s*vga+/") + file.getName()),
                        new com.opensource.svgaplayer.iZ(svgaView) {
                    // set once the continuation has been resumed, so later callbacks are reported as repeats
                    public boolean completed;

                    @Override
                    public final void iZ(SVGAVideoEntity entity) {
                        // Only a callback arriving while the continuation is active resumes it. A
                        // later callback after a resume is reported, and one arriving after
                        // cancellation without any resume is dropped.
                        CancellableContinuation<SVGADrawable> pending = (CancellableContinuation) cont;
                        if (pending.isActive()) {
                            completed = true;
                            pending.resumeWith(new SVGADrawable(entity));
                        } else if (completed) {
                            EventRecord record = new EventRecord(AppHelper.removeMarkers("con(ver)t_t*o_s+vga,_er-ror"));
                            String fileNameKey = AppHelper.removeMarkers("fil(e_n)ame");
                            String name = file.getName();
                            record.put(fileNameKey, name == null ? AppHelper.removeMarkers("unk(now)n") : name);
                            // This differs from onError only in the "0" passed to
                            // CallTextHelper.storeAndReturn. The returned key holds the url, or
                            // the unknown text when url is null.
                            String urlKey = CallTextHelper.storeAndReturn("0", record, AppHelper.removeMarkers("typ(e"), "url");
                            String source = url;
                            record.put(urlKey, source == null ? AppHelper.removeMarkers("unk(now)n") : source);
                            record.put(AppHelper.removeMarkers("rep(eat"), AppHelper.removeMarkers("1"));
                            FlagDefaults.report(record, false, 3);
                        }
                    }

                    @Override
                    public final void onError() {
                        // The file is deleted on every decode error, even when the continuation is
                        // no longer active.
                        file.delete();
                        CancellableContinuation<SVGADrawable> pending = (CancellableContinuation) cont;
                        if (pending.isActive()) {
                            completed = true;
                            Exception error = new Exception(AppHelper.removeMarkers("svg(a d)eco*de +fai,led-, f.ile/ pa0th:1 ")
                                    + file.getPath() + ".");
                            // Resuming with a failure makes the label 1 path throw this exception,
                            // which loadSvga turns into a null result.
                            pending.resumeWith(new Result.Failure(error));
                        } else if (completed) {
                            EventRecord record = new EventRecord(AppHelper.removeMarkers("con(ver)t_t*o_s+vga,_er-ror"));
                            String fileNameKey = AppHelper.removeMarkers("fil(e_n)ame");
                            String name = file.getName();
                            record.put(fileNameKey, name == null ? AppHelper.removeMarkers("unk(now)n") : name);
                            String urlKey = CallTextHelper.storeAndReturn("1", record, AppHelper.removeMarkers("typ(e"), "url");
                            String source = url;
                            record.put(urlKey, source == null ? AppHelper.removeMarkers("unk(now)n") : source);
                            record.put(AppHelper.removeMarkers("rep(eat"), AppHelper.removeMarkers("1"));
                            FlagDefaults.report(record, false, 3);
                        }
                    }
                }, true);
                // getResult returns the suspension marker unless a callback already resumed the
                // continuation during decodeFromInputStream. In that case the drawable is
                // returned, or the failure is thrown, straight away.
                result = cont.getResult();
                if (result == suspended) {
                    return suspended;
                }
            }
            return (SVGADrawable) result;
        } catch (Throwable e) {
            // Cancellation is rethrown so the caller's job sees it, while every other error,
            // including a failed decode, becomes null.
            if (e instanceof CancellationException) {
                throw (CancellationException) e;
            }
            return null;
        }
    }

    /**
     * Casting to the type parameter lets a checked exception be thrown from a method that does not
     * declare it; the declared return value is never produced.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static final class LoadSvgaContinuation extends ContinuationImpl {
        public Object result;
        public int label;

        LoadSvgaContinuation(final Continuation continuation) {
            super(continuation);
        }

        @Override
        public final Object invokeSuspend(final Object result) {
            this.result = result;
            this.label |= Integer.MIN_VALUE;
            try {
                // The null arguments are never read on the resumption path, which only inspects
                // result and label.
                return loadSvga(null, null, null, null, this);
            } catch (FileNotFoundException | NoSuchAlgorithmException e) {
                throw sneakyThrow(e);
            }
        }
    }
}
