package app.report6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import org.junit.Test;

/** A native crash is reported once, when both its trace file and its long message file are known. */
public class ReportStoreTest {

    @Test
    public void theCrashIsReportedOnceBothFilesAreKnownInEitherOrder() {
        AtomicInteger reports = new AtomicInteger();

        ReportStore.INSTANCE.setTraceFilePath("a", "/trace", () -> { reports.incrementAndGet(); return Unit.INSTANCE; });
        assertEquals(0, reports.get());
        ReportStore.INSTANCE.setLongMsgFilePath("a", "/msg", () -> { reports.incrementAndGet(); return Unit.INSTANCE; });
        assertEquals(1, reports.get());
        assertFalse(ReportStore.INSTANCE.getStates().containsKey("a"));

        ReportStore.INSTANCE.setLongMsgFilePath("b", "/msg", () -> { reports.incrementAndGet(); return Unit.INSTANCE; });
        ReportStore.INSTANCE.setTraceFilePath("b", null, () -> { reports.incrementAndGet(); return Unit.INSTANCE; });
        assertEquals(1, reports.get());
        ReportStore.INSTANCE.setTraceFilePath("b", "/trace", () -> { reports.incrementAndGet(); return Unit.INSTANCE; });
        assertEquals(2, reports.get());
    }

    @Test
    public void aNullLongMessageFileDoesNotReportTheCrash() {
        AtomicInteger reports = new AtomicInteger();

        ReportStore.INSTANCE.setTraceFilePath("c", "/trace", () -> { reports.incrementAndGet(); return Unit.INSTANCE; });
        ReportStore.INSTANCE.setLongMsgFilePath("c", null, () -> { reports.incrementAndGet(); return Unit.INSTANCE; });
        assertEquals(0, reports.get());
        ReportStore.INSTANCE.setLongMsgFilePath("c", "/msg", () -> { reports.incrementAndGet(); return Unit.INSTANCE; });
        assertEquals(1, reports.get());
    }
}
