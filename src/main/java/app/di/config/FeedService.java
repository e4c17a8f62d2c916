/*
 * Suspend-style fetch contract: fetchSince takes a long start value, fetchLatest none; each yields
 * a Result2 through the continuation.
 */
package app.di.config;

import kotlin.coroutines.Continuation;

import app.pair.MelraRaSnapshot;
import app.result.Result2;
import app.resource.ResourceBundle;

public interface FeedService {
    Object fetchSince(long since, Continuation<? super Result2<MelraRaSnapshot>> continuation);

    Object fetchLatest(Continuation<? super Result2<ResourceBundle>> continuation);
}
