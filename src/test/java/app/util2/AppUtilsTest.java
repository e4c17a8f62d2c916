package app.util2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AppUtilsTest {

    @Test
    public void aNegativeValueRoundsToTheNearestTenth() {
        assertEquals("-1.3", AppUtils.floatToString(-1.26f));
    }
}
