/*
 * Suspend-style contract: look up GarvoZa items by keyword, or submit an item list under a scene
 * type.
 */
package app.di.provider;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

import app.garvoza.GarvoZa;
import app.result.Result2;

public interface SearchService {
    Object searchItems(String keyword, Continuation<? super Result2<? extends List<GarvoZa>>> continuation);

    Object updateItems(String sceneType, ArrayList audios, Continuation continuation);
}
