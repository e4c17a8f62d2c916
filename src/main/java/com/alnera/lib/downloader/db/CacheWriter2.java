/*
 * A coroutine body, with two parameters, that serialises a list to JSON through JsonUtils and
 * writes the text to a file. DownloadDatabase's 3-to-4 migration uses it to back up rows. create
 * makes a copy holding the same file and the same list reference, bound to the given continuation.
 * invoke creates that copy and runs it at once with Unit. The body never suspends, so one
 * invokeSuspend call finishes the work.
 */
package com.alnera.lib.downloader.db;

import com.google.gson.Gson;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

import fileio.FileTextUtils;

import app.device5.JsonUtils;

import java.io.File;
import java.util.List;

public final class CacheWriter2 extends SuspendLambda
        implements Function2<Object, Object, Object> {
    public final File file;
    public final List items;

    public CacheWriter2(File file, List list, Continuation continuation) {
        super(2, continuation);
        this.file = file;
        this.items = list;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The null continuation given to the first instance is never used for running; this copy
        // carries the real one.
        return (Continuation<Unit>) (Continuation) new CacheWriter2(this.file, this.items, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CacheWriter2) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine is resumed with a failure result, this throws it, so nothing is
        // written.
        ResultKt.throwOnFailure(obj);
        Gson gson = JsonUtils.gson;
        List list = this.items;
        String json = JsonUtils.toJson(list);
        FileTextUtils.writeText(this.file, json);
        return Unit.INSTANCE;
    }
}
