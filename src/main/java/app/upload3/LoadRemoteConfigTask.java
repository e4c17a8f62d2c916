/*
 * Reads a cached JSON config from a config folder under the app's external files directory, or
 * under the internal files directory when the external one is unavailable. Each result it loads
 * replaces the shared JsonCacheHolder map. The file is read as UTF-8. A read failure prints a
 * stack trace and falls back to a StringDecoder text. The text is parsed with the holder's Gson
 * into a map of maps of JsonElement. Only a non-null, non-empty result replaces the cache, which
 * is then logged. Any other Throwable passes out unchanged through rethrow$.
 */
package app.upload3;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import app.audio2.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.text.StringDecoder;

/**
 * Loads the cached remote config file into JsonCacheHolder.INSTANCE.getJsonCache() in one pass; it never
 * suspends, so there is no label.
 */
public final class LoadRemoteConfigTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Used only to locate the files directories.
     */
    public final Context context;

    public LoadRemoteConfigTask(Context context, Continuation<? super LoadRemoteConfigTask> completion) {
        super(2, (Continuation) completion);
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(Object o, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new LoadRemoteConfigTask(context, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((LoadRemoteConfigTask) (Object) create((CoroutineScope) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(o);
            Object lock = JsonCacheHolder.INSTANCE.getLock();
            Context context = this.context;
            Map map = null;
            File externalFilesDir;
            try {
                // getExternalFilesDir can return null, for example when shared storage is
                // unavailable; both null and a thrown Exception lead to getFilesDir on the next
                // line.
                externalFilesDir = context.getExternalFilesDir(null);
            } catch (Exception e) {
                e.printStackTrace();
                externalFilesDir = null;
            }
            File baseDir = externalFilesDir == null ? context.getFilesDir() : externalFilesDir;
            File configDir = new File(baseDir, StringDecoder.decode("con(fig"));
            if (!configDir.exists()) {
                // If the folder cannot be created, the exists check below finds no file and the
                // method returns without loading anything.
                configDir.mkdirs();
            }
            File cacheFile = new File(configDir, StringDecoder.decode("rem(ote)_lo*cal+_ca,che-.co.nf"));
            // No cache file leaves the JSON cache untouched.
            if (cacheFile.exists()) {
                Object readLock = JsonCacheHolder.INSTANCE.getLock();
                InputStreamReader reader = null;
                String text;
                // The nested labels route each outcome. l1 is reached with text set after a clean
                // read and close. l2 prints an Exception from close. l5 handles an Exception from
                // opening or reading. l3 and l4 catch any other Throwable, close the reader if it
                // is open and rethrow.
                l1: {
                    Throwable closeError;
                    l2: {
                        Throwable failure;
                        l3: {
                            l4: {
                                Throwable readError;
                                l5: {
                                    try {
                                        reader = new InputStreamReader(new FileInputStream(cacheFile),
                                                StringDecoder.decode("UTF(-8"));
                                    } catch (Exception caught) {
                                        readError = caught;
                                        break l5;
                                    } catch (Throwable caught) {
                                        failure = caught;
                                        break l3;
                                    }
                                    try {
                                        try {
                                            text = TextStreamsKt.readText(reader);
                                        } catch (Exception caught) {
                                            readError = caught;
                                            break l5;
                                        }
                                    } catch (Throwable caught) {
                                        failure = caught;
                                        break l4;
                                    }
                                    try {
                                        reader.close();
                                        break l1;
                                    } catch (Exception caught) {
                                        closeError = caught;
                                        break l2;
                                    }
                                }
                                // After an open or read Exception the error is printed and a
                                // fallback text is used; the reader is closed only if it was
                                // created before the failure.
                                try {
                                    readError.printStackTrace();
                                    text = StringDecoder.decode("");
                                } catch (Throwable caught) {
                                    failure = caught;
                                    break l4;
                                }
                                if (reader != null) {
                                    try {
                                        reader.close();
                                    } catch (Exception caught) {
                                        closeError = caught;
                                        break l2;
                                    }
                                }
                                break l1;
                            }
                        }
                        // Only non-Exception throwables, such as an Error, arrive here. A failure
                        // while closing is printed so that it does not hide the original
                        // throwable, which is then rethrown.
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (Exception closeFailure) {
                                closeFailure.printStackTrace();
                            }
                        }
                        throw failure;
                    }
                    closeError.printStackTrace();
                }
                // Text with zero characters skips parsing, so the cache keeps its previous
                // contents.
                if (text.length() != 0) {
                    Object parseLock = JsonCacheHolder.INSTANCE.getLock();
                    // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                    // nested maps of JsonElement instead of untyped objects.
                    Type type = new TypeToken<HashMap<String, Map<String, JsonElement>>>() {}.getType();
                    try {
                        // A parse Exception is printed and leaves map null, which the check below
                        // treats the same as a missing file.
                        map = (Map) JsonCacheHolder.INSTANCE.getGson().fromJson(text, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A file holding an empty object does not clear the cache; only a map with at
                    // least one entry replaces it.
                    if (map != null && !map.isEmpty()) {
                        synchronized (JsonCacheHolder.INSTANCE.getLock()) {
                            // Clear and refill happen under the lock, so other holders of it never
                            // see a half-replaced map.
                            HashMap<String, Map<String, JsonElement>> configs = JsonCacheHolder.INSTANCE.getJsonCache();
                            configs.clear();
                            configs.putAll(map);
                            String json;
                            // log the json in chunks of at most 1982 characters
                            for (json = JsonCacheHolder.INSTANCE.getGson().toJson(configs); json.length() > 1982; json = json.substring(1982)) {
                                Logger logger = Logger.INSTANCE;
                                Logger.log(StringDecoder.decode("Rem(ote)Con*fig+Log,Uti-l"),
                                        "\n" + json.substring(0, 1982) + "\n");
                            }
                            // For a 4000-character JSON string, the loop logs two chunks of 1982
                            // characters and this line logs the remaining 36; a string of 1982
                            // characters or fewer is logged only here.
                            Logger logger = Logger.INSTANCE;
                            Logger.log(StringDecoder.decode("Rem(ote)Con*fig+Log,Uti-l"), "\n" + json + "\n");
                            Unit unit = Unit.INSTANCE;
                        }
                    }
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable undeclared$) {
            // rethrow$ throws the caught Throwable itself, so checked exceptions leave
            // invokeSuspend unwrapped; the throw keyword only satisfies the compiler.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The cast to T is erased at runtime, so the original throwable is thrown as is; the
     * RuntimeException return type exists only so callers can write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
