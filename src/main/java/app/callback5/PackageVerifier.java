package app.callback5;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * An optional step of the payment SDK's start (PaySdk.init runs the registered one first, with the
 * application context): checks the app's own package and sets up what the SDK keys on it
 * (app.billing.BillingInitializer). A failed package lookup is thrown to init's caller.
 */
public interface PackageVerifier {
    void verifyPackage(Context context) throws PackageManager.NameNotFoundException;
}
