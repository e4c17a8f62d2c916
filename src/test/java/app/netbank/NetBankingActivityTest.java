package app.netbank;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.SkippedStartup;

import static org.junit.Assert.assertTrue;

/**
 * The net-banking step of the local payment rail refuses to run without its order: the screen
 * finishes when its order id names an order that the transaction manager does not hold (no
 * order, no bank list, no pay request). Setup done here that the
 * skipped start-up steps would do: the cloud config init (see {@link JobSetup}).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class NetBankingActivityTest {

    @Test
    public void anOrderTheTransactionManagerDoesNotHoldFinishesTheScreen() {
        SkippedStartup.cloudConfig();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetBankingActivity.class)
                .putExtra("odr(Id", "no-such-order");

        NetBankingActivity screen = Robolectric.buildActivity(NetBankingActivity.class, intent).setup().get();

        assertTrue(screen.isFinishing());
    }
}
