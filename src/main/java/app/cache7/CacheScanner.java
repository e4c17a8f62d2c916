/*
 * Rebuilds cache state at startup as a coroutine body with no suspension points. It turns each
 * file in the cache directory into a span, deleting any file that fails to parse. It then turns
 * each stored database key into a span, deleting rows that do not resolve. Both kinds of span go
 * through SpanAddAction, and ready is opened at the end so waiting CacheManager calls can proceed.
 * invoke builds a fresh instance through create and runs invokeSuspend directly on the caller's
 * thread.
 */
package app.cache7;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import app.download.db.CacheSpanKey;
import app.fileutil.FileUtils;
import app.service5.AppServices;
import app.text.StringDecoder;

import java.io.File;
import java.util.List;
import kotlin.coroutines.Continuation;

public final class CacheScanner
            extends SuspendLambda
            implements Function2<Object, Object, Object> {

    @Override
    public final Object invokeSuspend(Object $result) {

        ResultKt.throwOnFailure($result);

        // Throws before ready is opened, so in this case the method never opens it.
        if (CacheManager.config == null) {
            throw new IllegalStateException(StringDecoder.removeMarkers("Ple(ase) co*nfi+g C,ach-eMa.nag/er 0fir1st!2!!").toString());
        }

        SpanAddAction addAction = SpanAddAction.INSTANCE;

        File[] files = CacheManager.config.getCacheDir().listFiles();
        // A null listing skips both the file and the database passes, but ready is still opened
        // below.
        if (files != null) {
            for (File file : files) {

                CacheSpan cacheSpan = CacheSpan.Factory.INSTANCE.fromFile(file);
                if (cacheSpan != null) {
                    addAction.invoke(cacheSpan);

                } else {
                    FileUtils.clearCachedFile(AppServices.getContext(), file);
                }
            }

            // Database errors are logged and swallowed, so the scan still reaches the open call.
            try {
                List<CacheSpanKey> cacheSpanKeyList = CacheManager.database.torrentDao().getAll();

                if (cacheSpanKeyList != null) {
                    for (CacheSpanKey cacheSpanKey : cacheSpanKeyList) {
                        CacheSpan cacheSpan = CacheSpan.Factory.INSTANCE.fromSourceInfo(cacheSpanKey);
                        if (cacheSpan != null) {
                            addAction.invoke(cacheSpan);
                        } else {
                            CacheManager.database.torrentDao().deleteEntry(cacheSpanKey);
                        }

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Placed outside the try, so it runs whether or not the database pass failed.
        CacheManager.ready.open();
        return Unit.INSTANCE;
    }

    public CacheScanner(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {

        // The value argument is ignored; each call gets a new instance bound to the given
        // completion.
        return (Continuation<Unit>) (Continuation) new CacheScanner(2, $completion);

    }

    @Override
    public final Object invoke(Object scope, Object completion) {

        return ((CacheScanner) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
