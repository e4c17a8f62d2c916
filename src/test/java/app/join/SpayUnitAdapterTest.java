package app.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.alnera.lib.pbspay.SpayUnit;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

import org.junit.Test;

/** A price's money unit is read back from its wire number; numbers outside the table are refused. */
public class SpayUnitAdapterTest {

    @Test
    public void everyUnitDecodesFromItsOwnNumber() throws IOException {
        for (SpayUnit unit : SpayUnit.values()) {
            assertEquals(unit.name(), unit, SpayUnit.ADAPTER.decode(SpayUnit.ADAPTER.encode(unit)));
        }
    }

    @Test
    public void numbersBetweenNoneAndTheFirstCurrencyOrPastTheLastAreRefused() throws IOException {
        for (int value : new int[] {9, 32, -1}) {
            try {
                SpayUnit.ADAPTER.decode(ProtoAdapter.INT32.encode(value));
                fail("decoded " + value);
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                assertEquals(value, e.value);
            }
        }
    }
}
