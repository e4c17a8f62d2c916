package app.json;

import static org.junit.Assert.assertEquals;

import com.alnera.lib.cyvaren.biz.utils.PubParamUtil;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

/**
 * Untyped JSON numbers read by the public-params Gson: whole values become Integer, or Long when
 * they do not fit an int, and the rest Double.
 */
public class NumberReaderTest {

    @Test
    public void wholeNumbersBecomeIntegerOrLongAndOthersDouble() {
        Map<String, Object> map = PubParamUtil.gson.fromJson(
                "{\"small\":3,\"whole\":3.0,\"negative\":-2147483648,\"big\":30000000000,"
                        + "\"frac\":2.5,\"list\":[1,2147483648]}",
                PubParamUtil.mapType);

        assertEquals(Integer.valueOf(3), map.get("small"));
        assertEquals(Integer.valueOf(3), map.get("whole"));
        assertEquals(Integer.valueOf(Integer.MIN_VALUE), map.get("negative"));
        assertEquals(Long.valueOf(30000000000L), map.get("big"));
        assertEquals(Double.valueOf(2.5), map.get("frac"));
        assertEquals(Arrays.asList(1, 2147483648L), map.get("list"));
    }

    @Test
    public void longBeyondDoublePrecisionKeepsExactValue() {
        Map<String, Object> map = PubParamUtil.gson.fromJson("{\"id\":9007199254740993}",
                PubParamUtil.mapType);

        assertEquals(Long.valueOf(9007199254740993L), map.get("id"));
    }
}
