package app.process;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Reading a number out of a string map: the first run of digits in the key's value, -2 when there
 * is none, and a run too long for a Long is an error.
 */
public class NumberExtractorTest {

    private static Map<String, String> data() {
        Map<String, String> data = new HashMap<>();
        data.put("level", "vip12 lv34");
        data.put("empty", "");
        data.put("huge", "id 99999999999999999999");
        return data;
    }

    @Test
    public void firstDigitRunOfTheKeysValueIsRead() {
        // As a function the map comes first and the key second.
        assertEquals(12L, (long) NumberExtractor.INSTANCE.invoke(data(), "level"));
        assertEquals(12L, NumberExtractor.parseFirstLong("level", data()));
    }

    @Test
    public void missingKeyOrValueWithoutDigitsGivesMinusTwo() {
        assertEquals(-2L, NumberExtractor.parseFirstLong("absent", data()));
        // A stored empty value is handed back as it is, not replaced by the default text.
        assertEquals("", MapLookup.INSTANCE.invoke(data(), "empty"));
        assertEquals(-2L, NumberExtractor.parseFirstLong("empty", data()));
    }

    @Test(expected = NumberFormatException.class)
    public void digitRunBeyondLongRangeThrows() {
        NumberExtractor.parseFirstLong("huge", data());
    }
}
