/*
 * One shared Gson instance that also handles Wire message types through WireTypeAdapterFactory.
 */
package app.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.wire.WireTypeAdapterFactory;

public final class GsonHolder {
    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new WireTypeAdapterFactory())
            .create();
}
