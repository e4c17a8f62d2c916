package app.reflect;

import java.util.ArrayList;

/**
 * A JSON array of a message attachment, read and written with AttachJson.
 */
public class JsonArray2 extends ArrayList<Object> {

    public String toJsonString() {
        return AttachJsonParser.toJsonString(this);
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
