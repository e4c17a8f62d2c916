// Stand-in for Wire's Gson support (com.squareup.wire:wire-gson-support), which no registry here
// serves, written from app.gson.GsonHolder and the request/push code that reads and writes Wire
// messages (ReqControl, RspNotifyControl, PubPara) as JSON through it.
package com.squareup.wire;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.ByteString;

/**
 * Lets Gson read and write Wire messages: each {@link WireField} under its JSON name (jsonName, else
 * the field's name); null fields, and identity values (0, "", false, empty lists, enum value 0) of
 * proto3 and repeated fields, are left out of the output; byte strings as base64. A message is read
 * onto the instance its ProtoAdapter decodes from no bytes, so fields missing from the JSON keep
 * their defaults.
 */
public final class WireTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();
        if (raw == ByteString.class) {
            return (TypeAdapter<T>) new ByteStringAdapter().nullSafe();
        }
        if (Message.class.isAssignableFrom(raw)) {
            return (TypeAdapter<T>) new MessageAdapter<>(gson, (Class<Message<?, ?>>) raw).nullSafe();
        }
        return null;
    }

    private static final class ByteStringAdapter extends TypeAdapter<ByteString> {
        @Override
        public void write(JsonWriter out, ByteString value) throws IOException {
            out.value(value.base64());
        }

        @Override
        public ByteString read(JsonReader in) throws IOException {
            ByteString bytes = ByteString.decodeBase64(in.nextString());
            if (bytes == null) throw new JsonParseException("not base64 at " + in.getPath());
            return bytes;
        }
    }

    private static final class MessageAdapter<M extends Message<?, ?>> extends TypeAdapter<M> {
        private final Gson gson;
        private final Class<M> type;
        private final Map<String, Field> fields = new LinkedHashMap<>();

        MessageAdapter(Gson gson, Class<M> type) {
            this.gson = gson;
            this.type = type;
            for (Field field : type.getDeclaredFields()) {
                WireField wire = field.getAnnotation(WireField.class);
                if (wire == null || Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                fields.put(wire.jsonName().isEmpty() ? field.getName() : wire.jsonName(), field);
            }
        }

        @Override
        public void write(JsonWriter out, M value) throws IOException {
            out.beginObject();
            for (Map.Entry<String, Field> entry : fields.entrySet()) {
                Field field = entry.getValue();
                Object fieldValue = get(field, value);
                WireField.Label label = field.getAnnotation(WireField.class).label();
                boolean omitIdentity = label == WireField.Label.OMIT_IDENTITY || label.isRepeated();
                if (fieldValue == null || (omitIdentity && isIdentity(fieldValue))) continue;
                out.name(entry.getKey());
                adapter(field).write(out, fieldValue);
            }
            out.endObject();
        }

        @Override
        public M read(JsonReader in) throws IOException {
            M message = ProtoAdapter.get(type).decode(new byte[0]);
            in.beginObject();
            while (in.hasNext()) {
                Field field = fields.get(in.nextName());
                if (field == null || in.peek() == JsonToken.NULL) {
                    in.skipValue();
                    continue;
                }
                Object fieldValue = adapter(field).read(in);
                if (fieldValue instanceof List) fieldValue = Collections.unmodifiableList(new ArrayList<>((List<?>) fieldValue));
                if (fieldValue instanceof Map) fieldValue = Collections.unmodifiableMap(new LinkedHashMap<>((Map<?, ?>) fieldValue));
                try {
                    field.set(message, fieldValue);
                } catch (IllegalAccessException e) {
                    throw new JsonParseException(e);
                }
            }
            in.endObject();
            return message;
        }

        @SuppressWarnings("unchecked")
        private TypeAdapter<Object> adapter(Field field) {
            return (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(field.getGenericType()));
        }

        private static Object get(Field field, Object owner) {
            try {
                return field.get(owner);
            } catch (IllegalAccessException e) {
                throw new JsonParseException(e);
            }
        }

        private static boolean isIdentity(Object value) {
            if (value instanceof Number) return ((Number) value).doubleValue() == 0.0;
            if (value instanceof Boolean) return !(Boolean) value;
            if (value instanceof String) return ((String) value).isEmpty();
            if (value instanceof ByteString) return ((ByteString) value).size() == 0;
            if (value instanceof Collection) return ((Collection<?>) value).isEmpty();
            if (value instanceof Map) return ((Map<?, ?>) value).isEmpty();
            if (value instanceof WireEnum) return ((WireEnum) value).getValue() == 0;
            return false;
        }
    }
}
