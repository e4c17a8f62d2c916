/*
 * Suspending contract: takes a list of currency types and yields a result with currency amounts,
 * or the suspension marker.
 */
package app.di.session;

import java.util.List;

import kotlin.coroutines.Continuation;

import app.decoration.CurrencyType;
import app.decoration.CurrencyAmount;

import app.result.Result2;

public interface TagListSource {
    Object fetchTags(List<? extends CurrencyType> types, Continuation<? super Result2<? extends List<CurrencyAmount>>> completion);
}
