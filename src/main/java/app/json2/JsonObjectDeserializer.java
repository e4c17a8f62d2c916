/*
 * Gson deserializer that turns a JSON object into a Map from member names to their JsonElement
 * values, without converting the values.
 */
package app.json2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import kotlin.Pair;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public final class JsonObjectDeserializer implements JsonDeserializer {
    // Turns the members of a JSON object into key/value pairs and builds a map from them.
    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A non-object input makes getAsJsonObject throw IllegalStateException; typeOfT and
        // context are not used.
        Iterable<Map.Entry<String, JsonElement>> entries = (Iterable) json.getAsJsonObject().entrySet();
        ArrayList pairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
        for (Map.Entry<String, JsonElement> entry : entries) {
            String key = entry.getKey();
            Object value = entry.getValue();
            pairs.add(new Pair(key, value));
        }
        // The resulting map keeps the members in their original order.
        return MapsKt.toMap(pairs);
    }
}
