package app.log2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The switchable printer writes nothing while off, and when on maps levels 1-5 to v/d/i/w/e. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogPrinterTest {

    @After
    public void switchOff() {
        LogPrinter.enabled = false;
    }

    private static List<Integer> priorities(String tag) {
        List<Integer> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.type);
        }
        return out;
    }

    @Test
    public void printsNothingWhileOff() {
        LogPrinter.enabled = false;
        LogPrinter.println(5, "LogPrinterOff", "m");
        assertTrue(ShadowLog.getLogsForTag("LogPrinterOff").isEmpty());
    }

    @Test
    public void levelsOneToFiveMapToVerboseThroughErrorAndOthersToDebug() {
        LogPrinter.enabled = true;
        for (int level : new int[] {1, 2, 3, 4, 5, 0, 6}) {
            LogPrinter.println(level, "LogPrinterOn", "m" + level);
        }
        assertEquals(List.of(Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR, Log.DEBUG, Log.DEBUG),
                priorities("LogPrinterOn"));
        assertEquals("m1", ShadowLog.getLogsForTag("LogPrinterOn").get(0).msg);
    }
}
