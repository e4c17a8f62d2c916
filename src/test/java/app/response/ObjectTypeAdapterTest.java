package app.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alnera.lib.js_bridge.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

/**
 * The js-bridge Gson reads a Map<String, ?> through ObjectTypeAdapter: whole numbers as Long,
 * others as Double, nested arrays and objects recursively, and writes it back with Gson's default.
 */
public class ObjectTypeAdapterTest {

    private static final Type MAP = new TypeToken<Map<String, ? extends Object>>() {}.getType();

    @Test
    public void readsEveryKindOfValueRecursively() {
        Map<String, Object> map = GsonUtils.GSON.fromJson(
                "{\"i\":3,\"w\":2.0,\"f\":2.5,\"neg\":-7,\"huge\":1e19,\"s\":\"x\",\"b\":true,\"n\":null,"
                        + "\"arr\":[1,[2.5,\"y\"]],\"obj\":{\"k\":false}}",
                MAP);

        assertEquals(Long.valueOf(3), map.get("i"));
        assertEquals(Long.valueOf(2), map.get("w"));
        assertEquals(Double.valueOf(2.5), map.get("f"));
        assertEquals(Long.valueOf(-7), map.get("neg"));
        // Above the Long range the value stays a Double rather than being clamped.
        assertEquals(Double.valueOf(1e19), map.get("huge"));
        assertEquals("x", map.get("s"));
        assertEquals(Boolean.TRUE, map.get("b"));
        assertTrue(map.containsKey("n"));
        assertNull(map.get("n"));
        assertEquals(Arrays.asList(1L, Arrays.asList(2.5, "y")), map.get("arr"));
        assertEquals(Map.of("k", false), map.get("obj"));
        assertEquals(Arrays.asList("i", "w", "f", "neg", "huge", "s", "b", "n", "arr", "obj"),
                Arrays.asList(map.keySet().toArray()));
    }

    @Test
    public void laterDuplicateKeyWinsAndWritingUsesGsonDefault() {
        Map<String, Object> map = GsonUtils.GSON.fromJson("{\"k\":1,\"j\":\"a\",\"k\":2}", MAP);
        assertEquals(Long.valueOf(2), map.get("k"));
        assertEquals("{\"k\":2,\"j\":\"a\"}", GsonUtils.GSON.toJson(map, MAP));
    }

    @Test
    public void twoToThe63IsReadAsDoubleNotClampedToLongMax() {
        Map<String, Object> map = GsonUtils.GSON.fromJson("{\"big\":9223372036854775808}", MAP);
        assertEquals(Double.valueOf(9.223372036854775808E18), map.get("big"));
    }
}
