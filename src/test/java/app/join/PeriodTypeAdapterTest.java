package app.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

import org.junit.Test;

/** A subscription's billing period is read back from its wire number; an unlisted number is refused. */
public class PeriodTypeAdapterTest {

    @Test
    public void everyPeriodDecodesFromItsOwnNumber() throws IOException {
        for (PeriodType period : PeriodType.values()) {
            byte[] bytes = PeriodType.ADAPTER.encode(period);
            assertEquals(period.name(), period, PeriodType.ADAPTER.decode(bytes));
        }
    }

    @Test
    public void unlistedNumberIsRefused() throws IOException {
        for (int value : new int[] {1, 50, 101}) {
            try {
                PeriodType.ADAPTER.decode(ProtoAdapter.INT32.encode(value));
                fail("decoded " + value);
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                assertEquals(value, e.value);
            }
        }
    }
}
