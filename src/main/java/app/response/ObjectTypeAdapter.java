package app.response;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Gson TypeAdapter for Object that reads whole numbers as Long and other
 * numbers as Double. Writing is delegated to Gson's default adapter.
 */
public final class ObjectTypeAdapter extends TypeAdapter<Object> {

    // Delegate adapter for writing objects
    private final TypeAdapter<Object> delegate = new Gson().getAdapter(Object.class);

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // Delegate writing to the default adapter
        delegate.write(out, value);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // Reads one complete value, recursing into arrays and objects. The stack depth grows with
        // the JSON nesting depth.
        JsonToken token = in.peek();
        switch (token) {
            // Begin parsing array -> convert to ArrayList<Object>
            case BEGIN_ARRAY:
                ArrayList<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in)); // Recursively read each element
                }
                in.endArray();
                return list;

            // Begin parsing object -> convert to LinkedTreeMap<String, Object>
            case BEGIN_OBJECT:
                LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    String key = in.nextName();
                    // A duplicate key overwrites the earlier value, so the last one wins.
                    // LinkedTreeMap keeps the first-seen key order.
                    map.put(key, read(in)); // Recursively read each value
                }
                in.endObject();
                return map;

            // String value
            case STRING:
                return in.nextString();

            // Number value -> preserve Long/Double distinction
            case NUMBER:
                // Every number is read through double, so whole numbers above 2^53 may lose
                // precision before becoming Long.
                double dbl = in.nextDouble();
                // Values beyond the long range stay Double
                if (dbl >= Long.MAX_VALUE) {
                    return dbl;
                }
                long lng = (long) dbl;
                // Return Long if there is no fractional part, otherwise Double
                return (dbl == lng) ? (Object) lng : dbl;

            // Boolean value
            case BOOLEAN:
                return in.nextBoolean();

            // Null value
            case NULL:
                in.nextNull();
                return null;

            // Any other token -> illegal state
            default:
                // Reached for END_ARRAY, END_OBJECT, NAME or END_DOCUMENT, which read() is never
                // positioned on for a well-formed value.
                throw new IllegalStateException();
        }
    }
}
