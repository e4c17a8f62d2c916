/*
 * Sets up payments for one context in a fixed order. It derives a 16-character id from the
 * package's first install time and builds encrypted preferences keyed by that id and its reverse.
 * It writes two stored values and publishes the preferences on PrefsCrypto. It then registers a
 * GooglePlayRegistration in PaySdk's adapter list, builds a billing client wired to the
 * BillingManager singleton's purchases listener, asks for a connection when one is needed, and
 * finally attaches a Room database to the manager. If getPackageInfo throws, nothing is written.
 */
package app.billing;

import billing.BillingManager;
import billing.BillingSetupListener;

import app.pay.report.EncryptedEditor;
import app.pay.report.PrefsCrypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import kotlin.text.Charsets;

import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.BillingClient;
import com.alnera.pay3.old.googleplay.billing.db.BillingDatabase;

import java.util.ArrayList;
import java.util.UUID;

import app.support.Logger;

import app.lifecycle4.PaySdk;

import androidx.room.Room;

import app.callback5.PackageVerifier;

import app.text.StringDecoder;

public final class BillingInitializer implements PackageVerifier {
    @Override
    public final void verifyPackage(Context context) throws PackageManager.NameNotFoundException {
        Logger.LogTag tag = PrefsCrypto.LOG_TAG;
        String packageName = context.getPackageName();
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        // nameUUIDFromBytes is deterministic, so the same install time always gives the same id.
        // The string form is 8-4-4-4-12 hex groups, so the first 16 characters look like
        // xxxxxxxx-xxxx-xx and contain two hyphens.
        String uuid = UUID.nameUUIDFromBytes(String.valueOf(packageInfo.firstInstallTime).getBytes(Charsets.UTF_8)).toString();
        String substring = uuid.substring(0, 16);
        Logger.LogTag tag2 = PrefsCrypto.LOG_TAG;
        // The id keys the encrypted preferences, so its value stays out of the log.
        Logger.logInfo(tag2, "init: id set");
        StringBuilder sb = new StringBuilder(substring);
        // reverse() changes the builder in place, and the builder is used only for this second
        // argument, so substring itself stays unchanged for the first.
        PrefsCrypto.EncryptedPreferences preferences = new PrefsCrypto.EncryptedPreferences(substring, sb.reverse().toString(), context.getSharedPreferences(StringDecoder.decode("gp_(pay)_ke*y_p+ref,s"), 0));
        SharedPreferences.Editor edit = preferences.edit();
        String keyName = StringDecoder.decode("gp_(pay)_ke*y");
        String keyValue = StringDecoder.decode("5dg(57r)5a4*0td+6ed,62n-5em.y6b/a8u0f4z19x");
        // The cast assumes the encrypted preferences hand back an EncryptedEditor; any other
        // editor type throws ClassCastException here.
        EncryptedEditor editor = (EncryptedEditor) edit;
        editor.putString(keyName, keyValue);
        editor.putString(StringDecoder.decode("gp_(pay)_iv"), StringDecoder.decode("857(316)863*645+458,5"));
        // commit writes synchronously, so both values are stored before the preferences are
        // published for other code to read.
        editor.commit();
        PrefsCrypto.preferences = preferences;
        GooglePlayRegistration registration = new GooglePlayRegistration();
        ArrayList adapters = PaySdk.adapters;
        // Guards against registering twice across repeated calls, as far as the module's equality
        // allows.
        if (!adapters.contains(registration)) {
            adapters.add(registration);
        }
        Logger.LogTag billingTag = BillingManager.Companion.getLogger();
        BillingManager manager = BillingManager.Holder.INSTANCE.getInstance();
        // Only dereferences manager, so a null singleton throws NullPointerException before the
        // client is built.
        manager.getClass();
        Logger.LogTag billingTag2 = BillingManager.Companion.getLogger();
        Logger.logInfo(billingTag2, StringDecoder.decode("ini(t g)oog*le +bil,lin-g s.erv/ice0."));
        // build() throws when the listener is missing; pending purchases are enabled as the
        // client requires.
        BillingClient client = BillingClient.newBuilder(context)
                .setListener((PurchasesUpdatedListener) manager.getPurchasesListener().getValue())
                .enablePendingPurchases()
                .build();
        manager.setBillingClient(client);
        // Connect only when the client is not ready and no connection is under way.
        if (!client.isReady() && !manager.getConnecting()) {
            Logger.logInfo(billingTag2, StringDecoder.decode("con(nec)t b*ill+ing, cl-ien.t."));
            // connecting is set before startConnection runs, so a second call during setup skips connecting.
            manager.setConnecting(true);
            // The client is read back from the manager rather than from the local variable, so the
            // connection always starts on whatever client the manager currently holds.
            BillingClient billingClient = manager.getBillingClient();
            if (billingClient != null) {
                billingClient.startConnection(new BillingSetupListener(manager));
            }
        }
        // The database is attached last, after the connection request. Room's build() does not
        // open the file until first access, so this step is cheap.
        manager.setDatabase((BillingDatabase) Room.databaseBuilder(context, BillingDatabase.class, StringDecoder.decode("bil(lin)g_o*rde+r")).build());
    }
}
